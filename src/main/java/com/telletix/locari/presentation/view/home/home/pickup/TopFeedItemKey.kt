package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.common.TopSectionData

// Content type of a feed row; rows get no distinct type.
class TopFeedItemKey(
    private val sections: List<TopSectionData>
) : (Int) -> Any? {
    /**
     * Reading sections[index] throws for an index outside the list; every row still gets null.
     */
    override fun invoke(index: Int): Any? {
        sections[index]
        return null
    }
}

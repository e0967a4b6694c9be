package app.ui.ext

import com.google.android.material.tabs.e_2

abstract class TabSelectedAdapter : e_2.d_2 {
    /**
     * Both callbacks are no-ops, so a subclass implements only the remaining abstract member.
     */
    override fun b(tab: e_2.f_2?) { /* IGNORED */
    }

    override fun a(tab: e_2.f_2?) { /* IGNORED */
    }
}

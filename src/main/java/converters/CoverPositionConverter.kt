package converters

import com.telletix.locari.data.model.CoverPosition

class CoverPositionConverter {
    fun toSerialName(position: CoverPosition?): String? {
        return position?.serialName
    }

    /**
     * Null input is passed on to CoverPosition.get unchanged.
     */
    fun fromSerialName(serialName: String?): CoverPosition? {
        return CoverPosition.get(serialName)
    }
}

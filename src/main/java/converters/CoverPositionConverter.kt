/*
 * Maps a CoverPosition to its serialName string and back, with null passing through both ways.
 */
package converters

import com.telletix.locari.data.model.CoverPosition

class CoverPositionConverter {
    fun toSerialName(position: CoverPosition?): String? {
        return position?.serialName
    }

    fun fromSerialName(serialName: String?): CoverPosition? {
        return serialName?.let { CoverPosition.get(it) }
    }
}

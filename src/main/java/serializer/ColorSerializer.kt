package serializer

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A colour as "#RRGGBB" (or "#AARRGGBB") text, as the server sends section colours.
 */
object ColorSerializer : KSerializer<Color> {
    override val descriptor = PrimitiveSerialDescriptor("serializer.ColorSerializer", PrimitiveKind.STRING)

    /**
     * Alpha is always written as eight hex digits. For example, opaque red gives "#FFFF0000".
     */
    override fun serialize(encoder: Encoder, value: Color) =
        encoder.encodeString(String.format("#%08X", value.toArgb()))

    /**
     * parseColor throws IllegalArgumentException on unparseable text. Inside a BaseListSerializer
     * list, that element is dropped.
     */
    override fun deserialize(decoder: Decoder): Color =
        Color(android.graphics.Color.parseColor(decoder.decodeString()))
}

package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads an enum from its serial name (its @SerialName, else its name); an unknown name gives
 * defaultValue instead of failing.
 */
open class FallbackEnumSerializer<E : Enum<E>>(
    private val values: Array<E>,
    private val defaultValue: E,
) : KSerializer<E> {
    /**
     * The descriptor name is the Java class name of defaultValue.
     */
    override val descriptor = PrimitiveSerialDescriptor(defaultValue::class.java.name, PrimitiveKind.STRING)

    private fun E.serialName(): String =
        javaClass.getField(name).getAnnotation(SerialName::class.java)?.value ?: name

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(value.serialName())

    override fun deserialize(decoder: Decoder): E {
        val serialName = decoder.decodeString()
        // Matching is exact and case-sensitive, and it reflects on every constant per call. Any
        // unmatched name, including a differently cased one, yields defaultValue.
        return values.find { it.serialName() == serialName } ?: defaultValue
    }
}

package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import logging.Logger

/**
 * Decodes a JSON array element by element; an element that fails to decode is logged and left out
 * instead of failing the whole list.
 */
open class BaseListSerializer<T>(private val elementSerializer: KSerializer<T>) : KSerializer<List<T>> {
    /**
     * This is used for encoding and for decoders other than JSON, where one bad element still
     * fails the whole list.
     */
    private val listSerializer = ListSerializer(elementSerializer)

    override val descriptor = listSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<T>) = listSerializer.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): List<T> {
        // Only a JsonDecoder can hand over the raw array to decode element by element.
        val input = decoder as? JsonDecoder ?: return listSerializer.deserialize(decoder)
        // If the value is not an array, jsonArray throws, and that error is not caught.
        return input.decodeJsonElement().jsonArray.mapNotNull { element ->
            try {
                input.json.decodeFromJsonElement(elementSerializer, element)
            } catch (e: IllegalArgumentException) {
                Logger.e(e)
                null
            }
        }
    }
}

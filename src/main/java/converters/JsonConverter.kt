/*
 * Turns the post model types (Cover, Picture, PictureVersions, and lists of Media, PostTag and
 * Source) into JSON text and back, using the default kotlinx Json instance. Each encode method has
 * a decode partner that uses the same serializer, so text written by one reads back through the
 * other. Every method maps null input to null. Every method also returns null when serialization
 * throws, so callers cannot tell a missing value from a failed one.
 */
package converters

import com.telletix.locari.data.model.Cover
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.Picture
import com.telletix.locari.data.model.common.PictureVersions
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Source
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class JsonConverter {
    fun encodeCover(cover: Cover?): String? {
        return if (cover != null) {
            try {
                // The catch covers any Exception thrown while encoding, so a non-null cover that
                // still yields null means the serializer failed.
                Json.encodeToString(Cover.serializer(), cover)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun encodePicture(picture: Picture?): String? {
        return if (picture != null) {
            try {
                Json.encodeToString(Picture.serializer(), picture)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun encodePictureVersions(versions: PictureVersions?): String? {
        return if (versions != null) {
            try {
                Json.encodeToString(PictureVersions.serializer(), versions)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun encodeMediaList(list: List<Media>?): String? {
        return if (list != null) {
            try {
                // An empty list encodes as [] and decodes back to an empty list, which stays
                // distinct from null.
                Json.encodeToString(ListSerializer(Media.serializer()), list)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun encodePostTags(list: List<PostTag>?): String? {
        return if (list != null) {
            try {
                Json.encodeToString(ListSerializer(PostTag.serializer()), list)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun encodeSources(list: List<Source>?): String? {
        return if (list != null) {
            try {
                Json.encodeToString(ListSerializer(Source.serializer()), list)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun decodeCover(string: String?): Cover? {
        return if (string != null) {
            try {
                // The default Json rejects malformed text and unknown keys by throwing. Text
                // holding a field that Cover lacks therefore decodes to null, not to a partial
                // object.
                Json.decodeFromString(Cover.serializer(), string)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun decodeMediaList(string: String?): List<Media>? {
        return if (string != null) {
            try {
                // If any single element fails, the whole list is discarded, and null is returned
                // instead of the elements that did parse.
                Json.decodeFromString(ListSerializer(Media.serializer()), string)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun decodePostTags(string: String?): List<PostTag>? {
        return if (string != null) {
            try {
                Json.decodeFromString(ListSerializer(PostTag.serializer()), string)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun decodeSources(string: String?): List<Source>? {
        return if (string != null) {
            try {
                Json.decodeFromString(ListSerializer(Source.serializer()), string)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun decodePicture(string: String?): Picture? {
        return if (string != null) {
            try {
                Json.decodeFromString(Picture.serializer(), string)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Reads text written by encodePictureVersions. A null result may mean null input, invalid JSON
     * or a shape that does not match.
     */
    fun decodePictureVersions(string: String?): PictureVersions? {
        return if (string != null) {
            try {
                Json.decodeFromString(PictureVersions.serializer(), string)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
    }
}

/*
 * Builds PhotoWithPost from an object holding a picture, a list of posts and a list of sources,
 * all three required. Each value is parsed by a nested adapter from moshi: the Photo adapter for
 * picture, and list adapters for PostSummary and Source. One call here therefore drives the whole
 * subtree. Parsing fails if any key is missing or null, and toJson writes the keys back as
 * picture, posts, sources.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.Source

class PhotoWithPostJsonAdapter(moshi: Moshi) : JsonAdapter<PhotoWithPost>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "picture",
        "posts",
        "sources"
    )
    private val photoAdapter: JsonAdapter<Photo> = moshi.adapter(
        Photo::class.java, emptySet(),
        "picture"
    )

    /**
     * The parameterized List type lets moshi supply an element adapter for PostSummary; the list
     * may be empty but not null.
     */
    private val listOfPostSummaryAdapter: JsonAdapter<List<PostSummary>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PostSummary::class.java),
        emptySet(),
        "posts"
    )

    private val listOfSourceAdapter: JsonAdapter<List<Source>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Source::class.java), emptySet(),
        "sources"
    )

    override fun fromJson(reader: JsonReader): PhotoWithPost {
        reader.beginObject()
        var picture: Photo? = null
        var posts: List<PostSummary>? = null
        var sources: List<Source>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A failure inside the nested Photo parse, such as a missing id, propagates out of
                // this call unchanged.
                0 -> picture = photoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "picture", "picture",
                        reader
                    )
                1 -> posts = listOfPostSummaryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "posts", "posts", reader
                    )
                2 -> sources = listOfSourceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "sources", "sources",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so when several are missing the exception
        // names picture first.
        return PhotoWithPost(
            picture = picture ?: throw Util.missingProperty("picture", "picture", reader),
            posts = posts ?: throw Util.missingProperty("posts", "posts", reader),
            sources = sources ?: throw Util.missingProperty("sources", "sources", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhotoWithPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("picture")
        photoAdapter.toJson(writer, value_.picture)
        writer.name("posts")
        listOfPostSummaryAdapter.toJson(writer, value_.posts)
        writer.name("sources")
        listOfSourceAdapter.toJson(writer, value_.sources)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PhotoWithPost)"
}

/*
 * Stand-in data for the app's servers (see ApiServer.kt): a small made-up data set of categories,
 * tags, writers, posts with their elements, pictures, collections and ads, the state that calls
 * change (users, sign-in tokens, favourites, reports), and the JSON shapes the app's models decode
 * (field names of data/model, the Moshi *JsonAdapter files and the cache entities).
 */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList

/** Lists answer at most one page; the app asks for the next page when a page is full. */
const val PAGE = 30

class Category(val id: Long, val name: String, val hash: String, val color: String)

class Writer(val id: Long, val slug: String, val name: String, val desc: String, val color: String, var favoritedUsers: Long)

class Tag(val id: Long, val name: String)

class Picture(val id: Long, val categoryId: Long, val color: String, var favoritedCount: Long)

class Post(
    val id: Long,
    val title: String,
    val description: String,
    val category: Category,
    val writer: Writer,
    val tags: List<Tag>,
    val publishedAt: String,
    val isVideo: Boolean,
    var favoritedCount: Long,
    val picture: Picture,
    val frame: String? = null,
) {
    var collection: Collection? = null
    val isAd get() = frame != null
}

class Collection(
    val id: Long,
    val title: String,
    val desc: String,
    val isSeries: Boolean,
    val isFeatured: Boolean,
    val updatedAt: String,
    val color: String,
    val posts: List<Post>,
)

class User(val id: Long, var email: String, var password: String, var canSendEmail: Boolean, var registrationId: String?) {
    /** Favourites by kind ("posts", "pictures", "writers"): item id to the order it was added in. */
    val favorites = mapOf("posts" to LinkedHashMap<Long, Long>(), "pictures" to LinkedHashMap(), "writers" to LinkedHashMap())
}

class UnregisteredUser(val uuid: String, var registrationId: String?, var adId: String?, var birthday: String? = null)

private val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

class DataSet {
    val categories = listOf(
        Category(34, "Fashion", "fde5cffeeff26d9d4a56dd132e0e9627553f7f62", "d98c8c"),
        Category(47, "Hair", "0c282f9ba53a8b4fde3bb798be75c004d4722c35", "8c9fd9"),
        Category(66, "Beauty", "6bb503682ae0373471b6281e7bcb9c5217bec39f", "d98cc6"),
        Category(27, "Gourmet", "dd8c648d6ff80d130084ace65f0fcbee6eaf233b", "d9b38c"),
        Category(46, "Travel", "eae2450e511bdf505c91b4135eefe7563a6fce71", "8cd9b3"),
        Category(25, "Lifestyle", "64674c00987208c8e0cb704ed8fdfef782ab3ab6", "a6a6a6"),
    )
    private val topics = listOf(
        listOf("Trench coats for spring", "Wide denim outfits", "Five ways to wear a white shirt", "Cardigans for chilly mornings",
            "Sneaker outfits for the office", "Pleated skirts all year", "A capsule wardrobe in ten pieces"),
        listOf("Easy bob arrangements", "Braids in five minutes", "Hair colours for autumn", "Ponytail tricks",
            "Caring for damaged hair", "Bangs that suit every face", "Hair accessories under 1000 yen"),
        listOf("Nail designs for spring", "A morning skincare routine", "Lip colours that last", "Eye makeup for beginners",
            "Sunscreen that feels light", "Night care for dry skin", "Perfume for every season"),
        listOf("Cafes with great pancakes", "Ten-minute dinner recipes", "Bento ideas for the week", "Bakeries worth the queue",
            "Seasonal fruit desserts", "Soup for cold evenings", "Coffee beans to try at home"),
        listOf("A weekend in Kyoto", "Hot springs near Tokyo", "Packing light for three days", "Island trips for summer",
            "Photo spots by the sea", "Night trains worth taking", "Day trips by bicycle"),
        listOf("Planner habits that stick", "Tidying a small room", "Houseplants for beginners", "Saving money each month",
            "Morning routines to try", "Cozy lighting at home", "Stationery we love"),
    )
    val tags = listOf("Spring outfits", "Nails", "Cafe", "Weekend trip", "Time saving", "Budget", "Bob", "Planner")
        .mapIndexed { i, name -> Tag(101L + i, name) }
    val writers = listOf(
        Writer(11, "mika", "Mika Aoyama", "Stylist writing about everyday clothes.", "c0392b", 120),
        Writer(12, "saki", "Saki Mori", "Hair and beauty editor.", "8e44ad", 85),
        Writer(13, "yui", "Yui Hayashi", "Loves cafes and short trips.", "16a085", 64),
        Writer(14, "editors", "Editors", "The editorial team.", "2c3e50", 300),
    )

    /** 42 posts, newest (highest id) last; each has one picture of its category's colour. */
    val posts: List<Post> = (0 until 42).map { i ->
        val category = categories[i % 6]
        val title = topics[i % 6][i / 6]
        Post(
            id = 1001L + i,
            title = title,
            description = "$title: ideas picked by ${writers[i % 4].name}.",
            category = category,
            writer = writers[i % 4],
            tags = listOf(tags[i % 8], tags[(i / 8 + 3) % 8]).distinct(),
            publishedAt = LocalDateTime.of(2024, 4, 1, 9, 0).plusHours(10L * i).format(time),
            isVideo = i % 7 == 3,
            favoritedCount = (i * 37L) % 50 + 3,
            picture = Picture(5001L + i, category.id, category.color, i % 9L),
        )
    }

    /** Sponsored posts: only served by posts/ads, the ad sections of top, and their own pages. */
    val ads = listOf(
        Post(1901, "Sponsored: a spring skincare set", "A set of three for dry skin.", categories[2], writers[3], listOf(tags[4]),
            "2024-05-20 12:00:00", false, 0, Picture(5901, 66, "f1c40f", 0), frame = "infeed"),
        Post(1902, "Sponsored: a travel bag that folds flat", "Light enough for a weekend.", categories[4], writers[3], listOf(tags[3]),
            "2024-05-21 12:00:00", false, 0, Picture(5902, 46, "e67e22", 0), frame = "infeed"),
    )

    val collections = listOf(
        Collection(301, "Spring wardrobe", "Pieces to wear from March to May.", false, true, "2024-06-04 10:00:00", "d98c8c", byCategory(34)),
        Collection(302, "Weekend trips", "A short trip every weekend.", true, false, "2024-06-03 10:00:00", "8cd9b3", byCategory(46)),
        Collection(303, "Cafe hopping", "Cafes our writers go back to.", false, true, "2024-06-02 10:00:00", "d9b38c", byCategory(27)),
        Collection(304, "Hair in five minutes", "Arrangements for busy mornings.", false, false, "2024-06-01 10:00:00", "8c9fd9", byCategory(47)),
    ).onEach { c -> c.posts.forEach { it.collection = c } }

    // What calls change and what arrives: tests read these.
    val users = CopyOnWriteArrayList<User>()
    val tokens = HashMap<String, User>()
    val unregisteredUsers = CopyOnWriteArrayList<UnregisteredUser>()
    val letters = CopyOnWriteArrayList<JsonObject>()
    val passwordResets = CopyOnWriteArrayList<String>()
    val impressions = CopyOnWriteArrayList<JsonObject>()
    val clicks = CopyOnWriteArrayList<JsonObject>()
    val callbacks = CopyOnWriteArrayList<String>()
    var sequence = 0L

    /** While true, the API (/v26/...) answers 503 Service Unavailable, as the servers do during maintenance. */
    @Volatile var maintenance = false

    fun newest() = posts.sortedByDescending { it.id }
    fun byCategory(id: Long) = newest().filter { it.category.id == id }
    fun popular() = posts.sortedWith(compareByDescending<Post> { it.favoritedCount }.thenByDescending { it.id })
    fun post(id: Long) = (posts + ads).find { it.id == id }
    fun picture(id: Long) = (posts + ads).find { it.picture.id == id }?.picture
    fun postsOf(tag: Tag) = newest().filter { tag in it.tags }

    /** Every word must appear in the title, description, category or a tag; "latest" sorts newest first. */
    fun search(keyword: String, sort: String?): List<Post> {
        val words = keyword.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val found = newest().filter { p ->
            val text = (listOf(p.title, p.description, p.category.name) + p.tags.map { it.name }).joinToString(" ").lowercase()
            words.all { it in text }
        }
        return if (sort == "latest") found else found.sortedByDescending { p -> words.count { it in p.title.lowercase() } }
    }
}

/** The page after the item whose key is sinceId (the first page when it is null or not in the list). */
fun <T> page(items: List<T>, sinceId: Long?, key: (T) -> Long): List<T> =
    items.drop(items.indexOfFirst { key(it) == sinceId } + 1).take(PAGE)

fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.filter { it.second != null }.associate { (k, v) -> k to json(v) })

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is List<*> -> JsonArray(value.map(::json))
    else -> throw IllegalArgumentException("not JSON: $value")
}

/** JSON of the data set as the app decodes it; image URLs point at [origin]'s /images/. */
class Shapes(private val data: DataSet, private val origin: String) {
    private val sizes = mapOf(
        "w160" to (160 to 120), "w414" to (414 to 310), "w640" to (640 to 480), "w750" to (750 to 562), "r60" to (60 to 60),
        "r120" to (120 to 120), "r150" to (150 to 150), "r250" to (250 to 250), "r700" to (700 to 700), "fallback" to (640 to 480),
    )

    fun image(color: String, w: Int, h: Int) = "$origin/images/$color/${w}x$h.png"

    private fun version(color: String, w: Int, h: Int) = obj("width" to w, "height" to h, "fallback" to image(color, w, h))

    fun media(color: String) = obj("type" to "image", "versions" to JsonObject(sizes.mapValues { (_, s) -> version(color, s.first, s.second) }))

    private fun r160(color: String) = obj("r160" to obj("url" to image(color, 160, 160), "width" to 160, "height" to 160))

    private fun source(name: String, path: String) = obj("name" to name, "url" to "https://source.example/$path")

    fun category(c: Category) = obj("id" to c.id, "name" to c.name, "pictures" to r160(c.color))

    fun tag(t: Tag) = obj("id" to t.id, "name" to t.name)

    fun writer(w: Writer) = obj(
        "id" to w.id, "slug" to w.slug, "name" to w.name, "desc" to w.desc, "is_official" to (w.slug == "editors"),
        "favorited_posts_count" to data.posts.filter { it.writer == w }.sumOf { it.favoritedCount },
        "favorited_users_count" to w.favoritedUsers,
        "profile_picture" to obj("media" to listOf(media(w.color))),
        "cover_picture" to obj("media" to listOf(media(w.color))),
    )

    fun post(p: Post): JsonObject {
        val cover = obj("position" to "CENTER", "media" to listOf(media(p.picture.color)), "sources" to listOf(source(p.writer.name, "photos/${p.picture.id}")))
        return obj(
            "id" to p.id, "title" to p.title, "description" to p.description, "published_at" to p.publishedAt,
            "is_video" to p.isVideo, "is_ad" to p.isAd, "is_series" to (p.collection?.isSeries == true),
            "favorited_count" to p.favoritedCount, "updated_at" to p.publishedAt,
            "redirect_url" to if (p.isAd) "https://advertiser.example/campaigns/${p.id}" else null,
            "original_url" to if (p.isAd) null else "https://source.example/articles/${p.id}",
            "writer" to writer(p.writer), "cover" to cover,
            "custom_colors" to obj("foreground" to listOf("#ffffff"), "background" to listOf("#${p.category.color}")),
            "post_category" to category(p.category), "list" to obj("title" to p.title, "cover" to cover),
            "post_tags" to p.tags.map(::tag),
            "callback_url" to if (p.isAd) "$origin/v2/callback?post_id=${p.id}" else null,
            "delivery" to p.frame?.let { obj("post_campaign_id" to "${p.id - 1200}", "frame" to it, "frame_name" to "In-feed", "via" to listOf("locari")) },
        )
    }

    fun summary(p: Post, view: String = "list", index: Int? = null) =
        obj("index" to index, "post" to post(p), "view" to obj("type" to view, "show_title" to true))

    fun posts(list: List<Post>) = obj("posts" to list.map { summary(it) })

    fun collection(c: Collection) = obj(
        "id" to c.id, "title" to c.title, "desc" to c.desc, "is_series" to c.isSeries, "updated_at" to c.updatedAt,
        "media" to listOf(media(c.color)), "custom_colors" to obj("foreground" to listOf("#ffffff"), "background" to listOf("#${c.color}", "#555555")),
    )

    fun photo(picture: Picture) = obj(
        "picture" to obj("id" to picture.id, "picture_category_id" to picture.categoryId, "favorited_count" to picture.favoritedCount, "media" to listOf(media(picture.color))),
        "posts" to (data.posts + data.ads).filter { it.picture == picture }.map { summary(it) },
        "sources" to listOf(source("Photo archive", "photos/${picture.id}")),
    )

    /** A post's body: headings, texts, its picture, one of quote/link/product/button, and the post before it. */
    fun elements(p: Post): List<JsonObject> {
        fun el(n: Int, type: String, vararg fields: Pair<String, Any?>) = obj("type" to type, "element" to obj("id" to p.id * 100 + n, *fields))
        val url = "https://source.example/articles/${p.id}/more"
        val extra = when (p.id % 4) {
            0L -> el(6, "quote", "body" to "Small changes make the biggest difference.").let { JsonObject(it + ("sources" to json(listOf(source("Reader's note", "notes/${p.id}"))))) }
            1L -> el(6, "link", "body" to "Read the maker's notes", "url" to url)
            2L -> JsonObject(el(6, "external_product", "title" to "${p.category.name} item", "desc" to "Picked for this article.", "price" to "2,980 yen",
                "brand" to "Example Brand", "url" to url) + mapOf("media" to json(listOf(media(p.category.color))), "sources" to json(listOf(source("Shop", "shop/${p.id}")))))
            else -> el(6, "link_button", "body" to "See more", "url" to url)
        }
        val previous = data.posts.filter { it.category == p.category && it.id < p.id }.maxByOrNull { it.id }
        return listOfNotNull(
            el(1, "heading", "body" to "Why we like it"),
            el(2, "text", "body" to "${p.description} Here is how to try it yourself."),
            obj("type" to "picture", "element" to obj("id" to p.id * 100 + 3, "post_picture_id" to p.picture.id),
                "media" to listOf(media(p.picture.color)), "sources" to listOf(source(p.writer.name, "photos/${p.picture.id}"))),
            el(4, "heading_small", "body" to "How to try it"),
            el(5, "text", "body" to "Start small and keep what works for you."),
            extra,
            previous?.let { obj("type" to "post", "element" to obj("id" to p.id * 100 + 7), "post" to post(it)) },
        )
    }

    /**
     * Footer sections: related posts of the category, the rest of a series, the ranking with an
     * in-stream video ad slot (a post of delivery only), and a Five video ad placeholder.
     */
    fun footer(p: Post): JsonObject {
        fun section(title: String, description: String, list: List<Post>, vararg slots: JsonObject) =
            obj("section" to obj("type" to "posts", "view" to "list"), "data" to obj("title" to title, "description" to description, "posts" to list.map { summary(it) } + slots))
        val videoSlot = obj("post" to obj("delivery" to obj("frame" to "footer", "via" to listOf("rfp-video"), "unit_id" to "video-1")),
            "view" to obj("type" to "wide", "show_title" to false))
        return obj(
            "sections" to listOfNotNull(
                section("Related", "More ${p.category.name}", data.byCategory(p.category.id).filter { it != p }.take(6)),
                p.collection?.takeIf { it.isSeries }?.let { c -> section("Backnumber", c.title, c.posts.filter { it != p }) },
                section("Ranking", "Most favourited", data.popular().take(5), videoSlot),
                obj("section" to obj("type" to "placeholder", "view" to "five-video-ad")),
            ),
        )
    }

    private fun titled(view: String, title: String, subtitle: String, color: String, vararg rest: Pair<String, Any?>) = obj(
        "view" to view, "title" to title, "subtitle" to subtitle, "bg_color" to "#$color",
        "title_text_color" to "#333333", "subtitle_text_color" to "#777777", *rest,
    )

    /** The Pickup tab's sections: two pages, then none. */
    fun sections(page: Int): List<JsonObject> {
        val newest = data.newest()
        val popular = data.popular()
        return when (page) {
            1 -> listOf(
                obj("view" to "banner_posts", "posts" to newest.take(3).map { summary(it, "wide") }),
                titled("carousel_posts", "Trending now", "Read by many this week", "fdf6ec", "posts" to popular.take(6).map { summary(it) }),
                titled("carousel_trending_post_tags", "Trending tags", "What readers look for", "ffffff",
                    "trending_post_tags" to trendingTags().take(3).map { t ->
                        obj("post_tag" to obj("id" to t.id, "name" to t.name, "is_ad" to false, "posts" to data.postsOf(t).take(4).map { summary(it) }))
                    }),
                titled("carousel_post_collections", "Collections", "Read them together", "eef4fb",
                    "post_collections" to data.collections.map { obj("post_collection" to collection(it)) }),
                titled("ranking_posts", "Ranking", "Most favourited", "ffffff", "posts" to popular.take(5).mapIndexed { i, p -> summary(p, index = i + 1) }),
                obj("view" to "default_posts", "posts" to newest.drop(3).take(5).mapIndexed { i, p -> summary(p, if (i == 0) "large_card" else "card") }),
            )
            2 -> listOf(
                titled("special_features_posts", "Special feature", "Spring", "fff0f5", "description" to "Our picks for the new season.",
                    "description_text_color" to "#555555", "is_ad" to false, "posts" to data.search("spring", "latest").map { summary(it) }),
                titled("latest_posts", "Latest", "Just published", "ffffff", "posts" to newest.drop(8).take(5).map { summary(it) }),
                obj("view" to "premium_posts", "posts" to popular.drop(6).take(2).map { summary(it) }),
                titled("ad_pick_up_posts", "Sponsored", "From our partners", "f7f7f7", "posts" to data.ads.map { summary(it) }),
            )
            else -> emptyList()
        }.map { obj("section" to it) }
    }

    /** Tags by the favourites their posts have, most first. */
    fun trendingTags() = data.tags.sortedByDescending { t -> data.postsOf(t).sumOf { it.favoritedCount } }

    fun trendingTag(t: Tag) = obj("post_tag" to tag(t), "pictures" to r160(data.postsOf(t).first().category.color))

    fun feedTabs() = listOf(
        obj("name" to "Pick up", "relative_path" to "top", "hash" to "cca429cb86c6fa78e22ac453888160fb7272ab11"),
        obj("name" to "New", "relative_path" to "posts/latest", "hash" to "77a19778ce42d494b92a83d89c5032c9fb41093d"),
        obj("name" to "Ranking", "relative_path" to "posts/popular_daily", "hash" to "50552289d30ba66621ceb07161c95e4781f0cabc"),
    ) + data.categories.map { obj("name" to it.name, "relative_path" to "posts?post_category_id=${it.id}", "hash" to it.hash) } +
        obj("name" to "Matome", "relative_path" to "posts/post_collection_posts", "hash" to "9876868c36ada503e87ab9e34810193ec46dd13e")

    fun user(u: User) = obj("id" to u.id, "email" to u.email, "can_send_email" to u.canSendEmail, "is_confirmed" to false)
}

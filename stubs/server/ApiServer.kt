/*
 * Stand-in for the app's servers, which can't be had here: its API (https://api.service.example/v26/:
 * api/PostService, UsersService, WriterService, PhotoService), its delivery API
 * (https://delivery.service.example/v2/: api/ActiveImpApi) and the fortune API
 * (https://extapi.fortune.example/app/get_result: api/FortuneApi). One loopback port of the JDK's
 * HTTP server answers them all under the real paths (/v26/..., /v2/..., /app/get_result), so a
 * setting that swaps only the origin of those URLs points the app at it; it also serves the solid
 * placeholder PNGs that the data set's image URLs name (/images/<rrggbb>/<w>x<h>.png).
 * Data and JSON shapes: DataSet.kt. Start: ApiServer.start(port) (0 = any free port) or main.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO

class HttpError(val status: Int, message: String) : Exception(message)

object ApiServer {
    private var server: HttpServer? = null

    /** What the running stand-in holds, including what calls stored (users, favourites, reports). */
    lateinit var data: DataSet
        private set

    /** Starts on a loopback port with a fresh data set; returns the origin, e.g. "http://127.0.0.1:8080". */
    @JvmStatic
    @Synchronized
    fun start(port: Int = 0): String {
        stop()
        data = DataSet()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> exchange.use(::handle) }
            start()
        }
        return origin()
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    fun origin() = "http://127.0.0.1:${server!!.address.port}"

    @JvmStatic
    fun main(args: Array<String>) {
        println("Server stand-in at ${start(args.firstOrNull()?.toInt() ?: 8080)} (Ctrl-C stops it)")
    }

    private fun handle(exchange: HttpExchange) {
        val origin = exchange.requestHeaders.getFirst("Host")?.let { "http://$it" } ?: origin()
        val (status, body, type) = try {
            Call(exchange).route(Shapes(data, origin))
        } catch (e: Exception) {
            // Malformed requests (bad JSON, a missing field) are answered 400
            if (e !is HttpError) e.printStackTrace()
            reply((e as? HttpError)?.status ?: 400, obj("error_msg" to e.message))
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun reply(status: Int, value: JsonObject) = Triple(status, value.toString().toByteArray(), "application/json")

    private val images = HashMap<String, ByteArray>()

    /** A solid PNG of the colour and size that the path names. */
    private fun png(rgb: String, size: String): ByteArray = images.getOrPut("$rgb/$size") {
        val (w, h) = size.removeSuffix(".png").split("x").map { it.toIntOrNull()?.takeIf { n -> n in 1..2000 } ?: throw HttpError(404, "no such image") }
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(rgb.toIntOrNull(16) ?: throw HttpError(404, "no such image"))
            fillRect(0, 0, w, h)
            dispose()
        }
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private class Call(exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val uuid: String? = exchange.requestHeaders.getFirst("X-Device-Uuid")
        val data = ApiServer.data

        /** True when the method matches and the path matches the pattern, where "*" stands for one segment. */
        fun on(method: String, pattern: String): Boolean {
            val parts = pattern.split('/')
            return method == this.method && parts.size == path.size && parts.indices.all { parts[it] == "*" || parts[it] == path[it] }
        }

        fun id(index: Int) = path[index].toLongOrNull() ?: throw HttpError(404, "no such id")
        fun since() = query["since_id"]?.toLongOrNull()
        fun body(): JsonObject = Json.parseToJsonElement(text).jsonObject
        fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.contentOrNull
        fun JsonObject.flag(key: String) = this[key]?.jsonPrimitive?.booleanOrNull

        fun signedIn(token: String? = query["auth_token"]): User = data.tokens[token] ?: throw HttpError(401, "Sign in again")
        fun findPost(id: Long) = data.post(id) ?: throw HttpError(404, "no such post")
        fun findWriter() = data.writers.find { it.slug == path[2] } ?: throw HttpError(404, "no such writer")
        fun findPicture() = data.picture(id(2)) ?: throw HttpError(404, "no such picture")

        fun ok(value: JsonObject = JsonObject(emptyMap())) = reply(200, value)

        fun route(shapes: Shapes): Triple<Int, ByteArray, String> = with(shapes) {
            when {
                on("GET", "images/*/*") -> Triple(200, png(path[1], path[2]), "image/png")
                on("GET", "app/get_result") -> fortune(query["birthday"])
                on("POST", "v2/imp") -> ok().also { data.impressions += body().getValue("imps").jsonArray.map { it.jsonObject } }
                on("POST", "v2/click") -> ok().also { data.clicks += body() }
                on("GET", "v2/callback") -> ok().also { data.callbacks += query["post_id"] ?: "" }
                path.firstOrNull() == "v26" && data.maintenance -> throw HttpError(503, "Under maintenance")
                path.firstOrNull() == "v26" -> api(path.drop(1).joinToString("/"), shapes)
                else -> throw HttpError(404, "no such path")
            }
        }

        fun api(p: String, shapes: Shapes): Triple<Int, ByteArray, String> = with(shapes) {
            val newest = data.newest()
            when {
                // Lists of posts, newest first unless named otherwise
                on("GET", "v26/posts") -> ok(posts(page(query["post_category_id"]?.toLongOrNull()?.let { data.byCategory(it) } ?: newest, since()) { it.id }))
                on("GET", "v26/posts/latest") -> ok(posts(page(newest, since()) { it.id }))
                on("GET", "v26/posts/popular_daily") -> ok(posts(page(data.popular(), since()) { it.id }))
                on("GET", "v26/posts/post_collection_posts") -> ok(posts(page(newest.filter { it.collection != null }, since()) { it.id }))
                on("GET", "v26/posts/ads") -> ok(posts(data.ads.filter { it.frame == query["frame"] }))
                on("POST", "v26/posts/search") -> ok(posts(page(data.search(query["keyword"] ?: "", query["sort"]), since()) { it.id }))
                on("GET", "v26/post_tags/*") || on("GET", "v26/post_tags/*/posts") -> {
                    val tag = data.tags.find { it.id == id(2) } ?: throw HttpError(404, "no such tag")
                    ok(posts(page(data.postsOf(tag), since()) { it.id }))
                }
                on("GET", "v26/posts/*") -> findPost(id(2)).let { ok(obj("post" to post(it), "post_elements" to elements(it))) }
                on("GET", "v26/posts/*/footer") -> ok(footer(findPost(id(2))))
                on("GET", "v26/post_categories") -> ok(obj("post_categories" to data.categories.map(::category)))
                on("GET", "v26/feed_tabs") -> ok(obj("feed_tabs" to feedTabs()))
                on("GET", "v26/trending_post_tags") -> ok(obj("trending_post_tags" to trendingTags().take(6).map(::trendingTag)))
                on("GET", "v26/top") -> (query["page"]?.toIntOrNull() ?: 1).let { ok(obj("current_page" to it, "sections" to sections(it))) }
                on("GET", "v26/post_collections") -> {
                    val after = query["updated_at"].orEmpty()
                    val series = query["is_series"]?.toBooleanStrict()
                    val featured = query["is_featured"]?.toBooleanStrict()
                    val list = data.collections.sortedByDescending { it.updatedAt }.filter {
                        (after.isEmpty() || it.updatedAt < after) && (series == null || it.isSeries == series) && (featured == null || it.isFeatured == featured)
                    }
                    ok(obj("post_collections" to list.take(PAGE).map { obj("post_collection" to collection(it)) }))
                }
                on("GET", "v26/post_collections/*") -> {
                    val c = data.collections.find { it.id == id(2) } ?: throw HttpError(404, "no such collection")
                    ok(obj("post_collection" to collection(c), "posts" to page(c.posts, since()) { it.id }.map { summary(it) }))
                }
                on("GET", "v26/writers/*") -> findWriter().let { w -> ok(obj("writer" to writer(w), "posts" to page(newest.filter { it.writer == w }, since()) { it.id }.map { summary(it) })) }
                on("GET", "v26/pictures/*") -> ok(photo(findPicture()))
                on("POST", "v26/letters") -> body()["letter"]!!.jsonObject.let { letter ->
                    findPost(letter.string("post_id")?.toLongOrNull() ?: throw HttpError(422, "post_id is missing"))
                    if (letter.string("body").isNullOrBlank()) throw HttpError(422, "body is empty")
                    data.letters += letter
                    reply(201, letter)
                }
                // Favourites of the signed-in user (auth_token)
                p.matches(Regex("(posts|pictures|writers)/[^/]+/(favorite|unfavorite|is_favorited)")) -> favorite(path[1], path[3])
                on("GET", "v26/users/me/*/favorited") -> favorites(path[3])
                // Accounts
                on("POST", "v26/users") -> body().let { b ->
                    val email = b.string("email").orEmpty()
                    val password = b.string("password").orEmpty()
                    checkAccount(email, password, null)
                    val user = User(++data.sequence, email, password, b.flag("can_send_email") ?: false, b.string("registration_id"))
                    data.users += user
                    reply(201, obj("user" to user(user), "auth_token" to token(user)))
                }
                on("POST", "v26/auth") -> body().let { b ->
                    val user = data.users.find { it.email.equals(b.string("email"), true) && it.password == b.string("password") }
                        ?: throw HttpError(401, "The email address or password is wrong")
                    b.string("registration_id")?.let { user.registrationId = it }
                    reply(201, obj("auth_token" to token(user)))
                }
                on("DELETE", "v26/auth") -> signedIn().let { data.tokens.remove(query["auth_token"]); ok() }
                on("GET", "v26/users/me") -> ok(obj("user" to user(signedIn())))
                on("PUT", "v26/users/me") -> body().let { b ->
                    val user = signedIn(b.string("auth_token"))
                    val email = b.string("email")?.takeIf { it.isNotEmpty() }
                    val password = b.string("password")?.takeIf { it.isNotEmpty() }
                    checkAccount(email ?: user.email, password ?: user.password, user)
                    email?.let { user.email = it }
                    password?.let { user.password = it }
                    b.flag("can_send_email")?.let { user.canSendEmail = it }
                    b.string("registration_id")?.let { user.registrationId = it }
                    ok(obj("user" to user(user)))
                }
                on("DELETE", "v26/users/me") -> signedIn().let { user ->
                    data.users.remove(user)
                    data.tokens.values.removeAll { it == user }
                    ok()
                }
                on("POST", "v26/users/reset_password") -> {
                    val email = query["email"].orEmpty()
                    if (data.users.none { it.email.equals(email, true) }) throw HttpError(404, "No account has this email address")
                    data.passwordResets += email
                    ok()
                }
                on("POST", "v26/unregistered_users") -> body().let { b ->
                    val uuid = b.string("uuid") ?: throw HttpError(422, "uuid is missing")
                    val device = data.unregisteredUsers.find { it.uuid == uuid } ?: UnregisteredUser(uuid, null, null).also { data.unregisteredUsers += it }
                    device.registrationId = b.string("registration_id") ?: device.registrationId
                    device.adId = b.string("ad_id") ?: device.adId
                    reply(201, obj("uuid" to uuid))
                }
                on("PATCH", "v26/unregistered_users/me") -> {
                    // The device named by the X-Device-Uuid header, else the one registered last
                    val device = data.unregisteredUsers.lastOrNull { uuid == null || it.uuid == uuid } ?: throw HttpError(404, "register the device first")
                    device.birthday = body()["unregistered_user"]?.jsonObject?.string("birthday") ?: throw HttpError(422, "birthday is missing")
                    ok()
                }
                else -> throw HttpError(404, "no such path")
            }
        }

        fun token(user: User) = UUID.randomUUID().toString().also { data.tokens[it] = user }

        /** 422 for an address that isn't one, a password under 8 characters, or an address another account has. */
        fun checkAccount(email: String, password: String, self: User?) {
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw HttpError(422, "Enter a valid email address")
            if (password.length < 8) throw HttpError(422, "Use 8 or more characters for the password")
            if (data.users.any { it != self && it.email.equals(email, true) }) throw HttpError(422, "This email address is already registered")
        }

        /** favorite / unfavorite / is_favorited of a post, picture or writer; counts follow each change. */
        fun Shapes.favorite(kind: String, action: String): Triple<Int, ByteArray, String> {
            val user = signedIn()
            val id = when (kind) {
                "posts" -> findPost(id(2)).id
                "pictures" -> findPicture().id
                else -> findWriter().id
            }
            val favorites = user.favorites.getValue(kind)
            if (method != (if (action == "is_favorited") "GET" else "POST")) throw HttpError(404, "no such path")
            val change = when (action) {
                "is_favorited" -> return ok(obj("is_favorited" to (id in favorites)))
                "favorite" -> if (id in favorites) 0 else 1.also { favorites[id] = ++data.sequence }
                else -> if (favorites.remove(id) != null) -1 else 0
            }
            when (kind) {
                "posts" -> findPost(id).favoritedCount += change
                "pictures" -> findPicture().favoritedCount += change
                else -> findWriter().favoritedUsers += change
            }
            return ok()
        }

        /** The signed-in user's favourites, last added first. */
        fun Shapes.favorites(kind: String): Triple<Int, ByteArray, String> {
            val ids = signedIn().favorites[kind]?.entries?.reversed() ?: throw HttpError(404, "no such path")
            return when (kind) {
                "posts" -> {
                    val video = query["is_video"]?.toBooleanStrict()
                    val list = ids.map { findPost(it.key) }.filter { video == null || it.isVideo == video }
                    ok(posts(page(list, since()) { it.id }))
                }
                "pictures" -> ok(obj("pictures" to page(ids.map { data.picture(it.key)!! }, since()) { it.id }.map(::photo)))
                else -> ok(obj("writers" to page(ids, since()) { it.value }.map { e -> obj("writer" to writer(data.writers.first { it.id == e.key }), "since_id" to e.value) }))
            }
        }

        /** A day's fortune for a birthday (yyyyMMdd): the same birthday gets the same texts on the same day. */
        fun fortune(birthday: String?): Triple<Int, ByteArray, String> {
            val date = runCatching { LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull()
            if (date == null || date.year < 1900 || date.isAfter(LocalDate.now())) {
                return reply(400, obj("status" to 400, "error_code" to "E4003", "error_msg" to "This birthday is not supported"))
            }
            val signs = listOf("Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn")
            val sign = signs[if (date.dayOfMonth < listOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)[date.monthValue - 1]) date.monthValue - 1 else date.monthValue]
            val n = (birthday!!.hashCode() + LocalDate.now().toEpochDay().toInt()).mod(5)
            val general = listOf("a calm day to finish what you started", "a good day to meet someone new", "a day to rest and plan",
                "a lucky day for small changes", "a day when patience pays off")
            val love = listOf("Say what you feel.", "A message brings good news.", "Spend time with a friend.", "Listen more than you talk.", "Plan a small surprise.")
            val business = listOf("Tidy your desk first.", "Ask for help early.", "A new idea works out.", "Check the details twice.", "Finish one task before the next.")
            return ok(obj("status" to 200, "data" to obj("general" to "$sign: ${general[n]}.", "love" to love[(n + 1) % 5], "business" to business[(n + 2) % 5])))
        }
    }
}

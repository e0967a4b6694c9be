package exception

/**
 * A post that only points elsewhere: the screen opens [url] in its place, carrying the post id and
 * the campaign as the link's notification id and via.
 */
class RedirectException(val url: String, val postId: Long, val referrer: String?) : Exception(url)

package exception

/**
 * Thrown where a request needs the signed-in user's auth token and there is none; callers treat it
 * like an unauthorized (401) answer.
 */
class MissingTokenException(message: String? = null) : Exception(message)

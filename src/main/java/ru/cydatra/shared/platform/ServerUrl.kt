package ru.cydatra.shared.platform

/**
 * JVM system property naming the server that stands in for every host the app calls, e.g.
 * `http://127.0.0.1:8089`.
 */
private const val SERVER_PROPERTY = "cydatra.server"

private val ORIGIN = Regex("^https?://[^/?#]*", RegexOption.IGNORE_CASE)

/**
 * Points [url] at the server named by the `cydatra.server` system property: the scheme, host and
 * port of an absolute http(s) URL are replaced, path and query are kept. Without the property, or
 * for any other URL, [url] is returned unchanged.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty(SERVER_PROPERTY)?.trim()?.trimEnd('/')
    if (server.isNullOrEmpty()) return url
    val origin = ORIGIN.find(url) ?: return url
    return server + url.substring(origin.range.last + 1)
}

package ru.cydatra.android.model.network

/**
 * HTTP methods of the legacy [CydatraClient2].
 */
enum class HttpMethod {
    /**
     * Parameters go into the query string.
     */
    Get,

    /**
     * Parameters go into an url-encoded form body.
     */
    Post
}

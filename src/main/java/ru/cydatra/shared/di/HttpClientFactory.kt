package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.http.ContentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import ru.cydatra.shared.platform.serverUrl

/**
 * Sends each request to the URL that [serverUrl] maps it to. Installed before HttpCookies, so the
 * cookies are kept for the host actually called.
 */
private val ServerUrl = createClientPlugin("ServerUrl") {
    onRequest { request, _ ->
        val url = request.url.buildString()
        val mapped = serverUrl(url)
        if (mapped != url) {
            // takeFrom appends query parameters, so the old ones are dropped first.
            request.url.parameters.clear()
            request.url.takeFrom(mapped)
        }
    }
}

/**
 * The one Ktor client the shared repositories use: OkHttp engine, cookies kept in memory for the
 * client's lifetime, JSON answers read with kotlinx.serialization whatever content type the site
 * declares.
 */
fun createHttpClient(): HttpClient = HttpClient(OkHttp) {
    install(ServerUrl)
    install(HttpCookies)
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true }, ContentType.Any)
    }
}

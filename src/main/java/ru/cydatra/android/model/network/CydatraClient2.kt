package ru.cydatra.android.model.network

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import org.apache.http.Consts
import org.apache.http.HttpEntity
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.client.methods.HttpUriRequest
import org.apache.http.client.utils.URIBuilder
import org.apache.http.entity.ByteArrayEntity
import org.apache.http.message.BasicNameValuePair
import org.apache.http.util.EntityUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.shared.platform.serverUrl
import timber.log.Timber

/**
 * Legacy HTTP client of the game site. Every request goes through the Apache client of the given
 * [SessionData], so the cookies of its store (the sign-in session) are sent and the cookies the
 * server sets are kept there.
 *
 * Paths start with "/" and are resolved against the game site, which the `cydatra.server` setting
 * may point elsewhere (see [serverUrl]).
 */
object CydatraClient2 {

    /**
     * The game site; the same host as the Retrofit base URL.
     */
    private const val BASE_URL = "https://www.f-legion.com"

    /**
     * Sends a request and returns the response body as text (the charset of the response, UTF-8
     * when it names none).
     *
     * @param sessionData session whose client and cookies are used.
     * @param path path on the game site, starting with "/".
     * @param method [HttpMethod.Get] puts [params] into the query, [HttpMethod.Post] sends them as
     * an url-encoded form (UTF-8).
     * @throws HttpStatusCodeException the status code is not 2xx.
     * @throws IOException network error.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun executeRequest(sessionData: SessionData, path: String, method: HttpMethod,
                       vararg params: KeyValuePair): String {
        val entity = execute(sessionData, createRequest(path, method, params))
        return entity?.let { EntityUtils.toString(it, Consts.UTF_8) }.orEmpty()
    }

    /**
     * Same as [executeRequest], but returns the raw response body.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun executeRequestByteArray(sessionData: SessionData, path: String, method: HttpMethod,
                                vararg params: KeyValuePair): ByteArray {
        val entity = execute(sessionData, createRequest(path, method, params))
        return entity?.let { EntityUtils.toByteArray(it) } ?: ByteArray(0)
    }

    /**
     * Posts [file] as a multipart/form-data upload in the field [fileField], together with
     * [params] as text fields, and returns the response body as text.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun executeFileUploadRequest(sessionData: SessionData, path: String, fileField: String,
                                 file: File, vararg params: KeyValuePair): String {
        val boundary = "----CydatraBoundary" + UUID.randomUUID().toString().replace("-", "")
        val body = ByteArrayOutputStream()
        fun write(text: String) = body.write(text.toByteArray(Consts.UTF_8))
        for (param in params) {
            write("--$boundary\r\n")
            write("Content-Disposition: form-data; name=\"${param.key}\"\r\n\r\n")
            write("${param.value}\r\n")
        }
        write("--$boundary\r\n")
        write("Content-Disposition: form-data; name=\"$fileField\"; filename=\"${file.name}\"\r\n")
        write("Content-Type: application/octet-stream\r\n\r\n")
        body.write(file.readBytes())
        write("\r\n--$boundary--\r\n")

        val request = HttpPost(serverUrl(BASE_URL + path))
        request.entity = ByteArrayEntity(body.toByteArray()).apply {
            setContentType("multipart/form-data; boundary=$boundary")
        }
        val entity = execute(sessionData, request)
        return entity?.let { EntityUtils.toString(it, Consts.UTF_8) }.orEmpty()
    }

    private fun createRequest(path: String, method: HttpMethod, params: Array<out KeyValuePair>): HttpUriRequest {
        val url = serverUrl(BASE_URL + path)
        return when (method) {
            HttpMethod.Get -> {
                val builder = URIBuilder(url)
                params.forEach { builder.addParameter(it.key, it.value) }
                HttpGet(builder.build())
            }
            HttpMethod.Post -> HttpPost(url).apply {
                entity = UrlEncodedFormEntity(params.map { BasicNameValuePair(it.key, it.value) }, Consts.UTF_8)
            }
        }
    }

    /**
     * Runs [request] on the client of [sessionData] and returns the response entity, or null when
     * the response has no body.
     */
    private fun execute(sessionData: SessionData, request: HttpUriRequest): HttpEntity? {
        val client = sessionData.httpClient
            ?: throw IOException("The session has no HTTP client (cleaned up)")
        Timber.d("%s %s", request.method, request.uri)
        val response = client.execute(request)
        val statusCode = response.statusLine.statusCode
        if (statusCode !in 200..299) {
            // The body is read to its end so the connection goes back to the pool.
            EntityUtils.consume(response.entity)
            throw HttpStatusCodeException(statusCode)
        }
        return response.entity
    }
}

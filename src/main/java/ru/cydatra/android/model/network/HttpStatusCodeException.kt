package ru.cydatra.android.model.network

import java.io.IOException
import org.apache.http.impl.EnglishReasonPhraseCatalog

/**
 * The server answered with a status code outside 2xx.
 *
 * @param httpStatusCode the status code of the response.
 */
class HttpStatusCodeException(val httpStatusCode: Int) : IOException("HTTP status code $httpStatusCode") {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * @return the standard reason phrase of [httpStatusCode] (e.g. "Not Found"), or an empty
         * string for an unknown code.
         */
        @JvmStatic
        fun getName(httpStatusCode: Int): String =
            if (httpStatusCode in 100..599) {
                EnglishReasonPhraseCatalog.INSTANCE.getReason(httpStatusCode, null).orEmpty()
            } else {
                ""
            }
    }
}

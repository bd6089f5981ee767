/*
 * Adjusts each outgoing request before passing it on: addHeaders sets the User-Agent unless the
 * called Retrofit method's @Headers declares one, then addQueryParams appends the client
 * parameter.
 */
package ru.cydatra.android.data.network.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import retrofit2.Invocation
import retrofit2.http.Headers

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest: Request = request
            .let { addHeaders(it) }
            .let { addQueryParams(it) }

        return chain.proceed(newRequest)
    }

    private fun addHeaders(request: Request): Request {
        // Only Retrofit-built requests carry an Invocation tag; for any other request headers is
        // empty and the default User-Agent is set.
        val invocation: Invocation? = request.tag(Invocation::class.java)
        val method = invocation?.method()
        val headers = method?.getAnnotation(Headers::class.java)?.value ?: emptyArray()

        // Skip adding User-Agent header if it's already specified
        if (headers.any { it.startsWith("$USER_AGENT_HEADER:") }) {
            return request
        }

        // header() replaces any existing User-Agent value instead of adding a second one.
        return request.newBuilder()
            .header("User-Agent", userAgent)
            .build()
    }

    private fun addQueryParams(request: Request): Request {
        val originalHttpUrl = request.url

        // Append the client identifier query parameter
        val url = originalHttpUrl.newBuilder()
            .addQueryParameter("client", "android-1.0.0-russian")
            .build()

        return request.newBuilder()
            .url(url)
            .build()
    }

    companion object {
        const val USER_AGENT_HEADER = "User-Agent"

        val userAgent: String
            get() = "CydaTra/1.0.0-russian"
    }
}

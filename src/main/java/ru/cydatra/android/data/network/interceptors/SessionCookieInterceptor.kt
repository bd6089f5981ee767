package ru.cydatra.android.data.network.interceptors

import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import ru.cydatra.android.CydatraApplication

import timber.log.Timber

/**
 * Interceptor that automatically syncs cookies between SessionData (Apache HttpClient) and CookieJar (OkHttp)
 * This ensures all HTTP requests include session cookies for authorization
 *
 * Note: Has bidirectional sync - extracts cookies from SessionData before request,
 * and saves cookies from response back to SessionData after request
 */
class SessionCookieInterceptor(
    private val cookieJar: CookieJar
) : Interceptor {

    /**
     * Both sync steps catch their own exceptions, so a cookie problem never fails the request;
     * only chain.proceed can throw here.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        // Extract cookies from SessionData and sync to CookieJar before making request
        syncCookiesFromSessionData(url)

        // Proceed with the request
        val response = chain.proceed(request)

        // Sync cookies from response back to SessionData for next requests
        syncCookiesToSessionData(response, url)

        return response
    }

    /**
     * Extracts cookies from SessionData (Apache HttpClient) and converts them to OkHttp format
     * Only syncs relevant cookies and limits their number
     */
    private fun syncCookiesFromSessionData(url: HttpUrl) {
        try {
            // If the context is not a CydatraApplication, or sessionData or httpClient is null,
            // the sync is skipped without logging.
            val sessionData = CydatraApplication.myAppContext?.applicationContext
                ?.let { it as? CydatraApplication }
                ?.sessionData

            sessionData?.httpClient?.let { httpClient ->
                synchronized(httpClient.cookieStore) {
                    // Copy the list so the filtering below works on a fixed snapshot.
                    val apacheCookies = httpClient.cookieStore.cookies.toList()

                    if (apacheCookies.isNotEmpty()) {
                        // Filter and limit cookies
                        val relevantCookies = apacheCookies
                            .filter { cookie ->
                                // Sync important session cookies and cookies matching the host
                                val cookieName = cookie.name.uppercase()
                                // Known session names pass for any host. Domains match as
                                // substrings in either direction, so a cookie with a null domain
                                // matches every host, since any string contains "".
                                cookieName in setOf("PHPSESSID", "SESSION_ID", "SID", "JSESSIONID") ||
                                cookie.domain?.contains(url.host) == true ||
                                url.host.contains(cookie.domain ?: "")
                            }
                            .take(10) // Limit to 10 cookies max

                        // A cookie that fails to convert is dropped on its own; the rest still go
                        // to the jar. Only the first 10 matches, in store order, are tried.
                        val okHttpCookies = relevantCookies.mapNotNull { apacheCookie ->
                            try {
                                convertApacheCookieToOkHttp(apacheCookie, url)
                            } catch (e: Exception) {
                                Timber.w(e, "Failed to convert Apache cookie: ${apacheCookie.name}")
                                null
                            }
                        }

                        if (okHttpCookies.isNotEmpty()) {
                            // Cookies are saved under the request url, and the jar may still
                            // reject some of them.
                            cookieJar.saveFromResponse(url, okHttpCookies)
                            Timber.d("SessionCookieInterceptor: Synced ${okHttpCookies.size} cookies from SessionData to CookieJar")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "SessionCookieInterceptor: Failed to sync cookies from SessionData")
        }
    }

    /**
     * Extracts cookies from HTTP response and saves them to SessionData (Apache HttpClient)
     * This ensures SessionData always has the latest session cookies
     */
    private fun syncCookiesToSessionData(response: Response, url: HttpUrl) {
        try {
            val sessionData = CydatraApplication.myAppContext?.applicationContext
                ?.let { it as? CydatraApplication }
                ?.sessionData

            sessionData?.httpClient?.let { httpClient ->
                val setCookieHeaders = response.headers("Set-Cookie")
                if (setCookieHeaders.isNotEmpty()) {
                    synchronized(httpClient.cookieStore) {
                        // Sync important session cookies and cookies with short names
                        val importantCookies = setOf("PHPSESSID", "SESSION_ID", "SID", "JSESSIONID")
                        // Only the first 5 Set-Cookie headers are read; any more are ignored.
                        setCookieHeaders.take(5).forEach { setCookieHeader ->
                            try {
                                // parse returns null for a malformed header, and the check below
                                // skips it.
                                val okHttpCookie = okhttp3.Cookie.parse(url, setCookieHeader)
                                // Keep known session cookies, plus any cookie whose name is under
                                // 20 characters; a 25-character name is dropped.
                                if (okHttpCookie != null &&
                                    (okHttpCookie.name.uppercase() in importantCookies ||
                                     okHttpCookie.name.length < 20)) {
                                    val apacheCookie = convertOkHttpCookieToApache(okHttpCookie, url.host)
                                    httpClient.cookieStore.addCookie(apacheCookie)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Failed to parse Set-Cookie header")
                            }
                        }
                        Timber.d("SessionCookieInterceptor: Synced cookies from response to SessionData")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "SessionCookieInterceptor: Failed to sync cookies to SessionData")
        }
    }

    /**
     * Converts Apache HttpClient Cookie to OkHttp Cookie
     */
    private fun convertApacheCookieToOkHttp(apacheCookie: org.apache.http.cookie.Cookie, url: HttpUrl): okhttp3.Cookie? {
        return try {
            val cookieBuilder = okhttp3.Cookie.Builder()
                .name(apacheCookie.name)
                .value(apacheCookie.value)
                .domain(apacheCookie.domain ?: url.host)
                .path(apacheCookie.path ?: "/")

            // Add expiration if present
            if (apacheCookie.expiryDate != null) {
                // Both Date.time and OkHttp expiresAt are epoch milliseconds, so no conversion is
                // needed.
                cookieBuilder.expiresAt(apacheCookie.expiryDate.time)
            } else {
                // Set long expiration for session cookies
                cookieBuilder.expiresAt(Long.MAX_VALUE)
            }

            // Add secure flag if needed
            if (apacheCookie.isSecure) {
                cookieBuilder.secure()
            }

            // Always mark as HttpOnly
            cookieBuilder.httpOnly()

            // The Builder throws on an invalid name, value or domain; the catch turns that into
            // null.
            cookieBuilder.build()
        } catch (e: Exception) {
            Timber.w(e, "Failed to convert Apache cookie to OkHttp")
            null
        }
    }

    /**
     * Converts OkHttp Cookie to Apache HttpClient Cookie
     */
    private fun convertOkHttpCookieToApache(okHttpCookie: okhttp3.Cookie, domain: String): org.apache.http.cookie.Cookie {
        val apacheCookie = org.apache.http.impl.cookie.BasicClientCookie(
            okHttpCookie.name,
            okHttpCookie.value
        )

        apacheCookie.domain = okHttpCookie.domain ?: domain
        apacheCookie.path = okHttpCookie.path

        if (okHttpCookie.expiresAt != -1L) {
            // OkHttp expiresAt is epoch milliseconds, the unit Date expects.
            apacheCookie.setExpiryDate(java.util.Date(okHttpCookie.expiresAt))
        }

        apacheCookie.isSecure = okHttpCookie.secure

        return apacheCookie
    }
}

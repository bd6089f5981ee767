/*
 * Builds the app-wide HTTP stack for Hilt: one cookie store, one OkHttpClient that uses it, and
 * one Retrofit-backed LegionApiService on top of that client. Every provider is @Singleton, so
 * cookies saved from any response are visible to later requests. Dagger resolves the construction
 * order itself: CookieJar first, then OkHttpClient, then the API service together with Gson.
 */
package ru.cydatra.android.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.data.network.interceptors.SessionCookieInterceptor
import ru.cydatra.android.data.network.interceptors.UserAgentInterceptor
import ru.cydatra.shared.platform.serverUrl

/**
 * Wires the network stack.
 *
 * [CookieJar] is a single shared instance, used both by the OkHttpClient and
 * by [SessionCookieInterceptor].
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    @Singleton
    fun provideCookieJar(): CookieJar = object : CookieJar {
        // Cookies are grouped by exact request host, then by cookie name, so a later cookie with
        // the same name replaces the earlier one. Domain, path and secure attributes are not
        // consulted on lookup.
        private val cookieStore = HashMap<String, LinkedHashMap<String, Cookie>>()
        // OkHttp may call the jar from several calls at once, and HashMap is not thread-safe, so
        // both methods hold this monitor for their whole body.
        private val lock = Any()

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            synchronized(lock) {
                val hostCookies = cookieStore[url.host]
                return hostCookies?.values?.toList() ?: emptyList()
            }
        }

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(lock) {
                // A response with no cookies still creates an empty map for its host.
                val hostCookies = cookieStore.getOrPut(url.host) { LinkedHashMap() }
                for (cookie in cookies) {
                    // Drop cookies that have already expired.
                    if (cookie.expiresAt != -1L && cookie.expiresAt <= System.currentTimeMillis()) {
                        // An already-expired cookie deletes any stored cookie of the same name and
                        // is never stored itself.
                        hostCookies.remove(cookie.name)
                        continue
                    }
                    hostCookies[cookie.name] = cookie
                }
                // Keep at most 10 cookies per host, evicting the oldest.
                if (hostCookies.size > 10) {
                    // Replacing an existing name keeps its original LinkedHashMap position, so
                    // "oldest" means first inserted. With 12 entries, toRemove is 2, and the first
                    // two iterated entries are dropped.
                    var toRemove = hostCookies.size - 10
                    val it = hostCookies.entries.iterator()
                    while (toRemove-- > 0 && it.hasNext()) {
                        it.next()
                        it.remove()
                    }
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * Interceptors run in the order they are added, so the logging interceptor sees requests after
     * the session and user-agent interceptors have changed them. BODY level logs whole request and
     * response bodies.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(cookieJar: CookieJar): OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .addInterceptor(SessionCookieInterceptor(cookieJar))
        .addInterceptor(UserAgentInterceptor())
        .addInterceptor(
            HttpLoggingInterceptor().apply {
                // Keep session cookies out of the logs.
                redactHeader("Cookie")
                redactHeader("Set-Cookie")
            }.setLevel(HttpLoggingInterceptor.Level.BODY)
        )
        .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .writeTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .readTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Scalars is registered before Gson because Retrofit asks converters in order. String and
     * primitive bodies go to Scalars, and other types fall through to the lenient Gson.
     */
    @Provides
    @Singleton
    fun provideLegionApiService(okHttpClient: OkHttpClient, gson: Gson): LegionApiService = Retrofit.Builder()
        .baseUrl(serverUrl("https://www.f-legion.com"))
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(LegionApiService::class.java)

    @Provides
    @Singleton
    fun provideAppDispatchers(): AppDispatchers = AppDispatchers

    companion object {
        /**
         * This is 60 seconds, used for the connect, write and read timeouts alike.
         */
        private const val CONNECT_TIMEOUT_MS = 60_000L
    }
}

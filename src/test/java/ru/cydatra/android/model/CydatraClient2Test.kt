/*
 * Runs CydatraClient2 against a JDK HttpServer on the loopback address. startServer binds a free
 * port and points the cydatra.server property at it. answer records every request and replies to
 * each with the same page, setting a session cookie only for /login.htm. stopServer restores the
 * property afterwards. The single test posts a login form, checks how it was encoded, then checks
 * that the cookie came back on the next GET.
 */
package ru.cydatra.android.model

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

/**
 * The legacy client against a local server: a form post arrives url-encoded, the cookie the
 * server sets lands in the cookie store of [SessionData] and goes back with the next request.
 */
class CydatraClient2Test {

    private lateinit var server: HttpServer
    private val requests = mutableListOf<Recorded>()
    /**
     * Read when the instance is built, before startServer overwrites the property; JUnit builds a
     * fresh instance for each test.
     */
    private val setting = System.getProperty("cydatra.server")

    private class Recorded(val method: String, val path: String, val contentType: String?,
                           val body: String, val cookie: String?)

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, which is read back through server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        System.setProperty("cydatra.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        // The stand-in tests share the JVM: give them their server back.
        if (setting == null) System.clearProperty("cydatra.server") else System.setProperty("cydatra.server", setting)
        server.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests += Recorded(exchange.requestMethod, exchange.requestURI.path,
            exchange.requestHeaders.getFirst("Content-Type"), body,
            exchange.requestHeaders.getFirst("Cookie"))
        // Only the login path sets the cookie, so it can reach the later request only through the
        // client's cookie store.
        if (exchange.requestURI.path == "/login.htm") {
            exchange.responseHeaders.add("Set-Cookie", "PHPSESSID=abc123; Path=/")
        }
        val page = "Вы зашли на сайт как tester".toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/html; charset=UTF-8")
        // The length is the byte count of the UTF-8 page, not its character count, since each
        // Cyrillic letter takes two bytes.
        exchange.sendResponseHeaders(200, page.size.toLong())
        exchange.responseBody.use { it.write(page) }
    }

    @Test
    fun formPostIsUrlEncodedAndSessionCookieIsSentBack() {
        val sessionData = SessionData()

        val page = CydatraClient2.executeRequest(sessionData, "/login.htm", HttpMethod.Post,
            KeyValuePair("username", "тест user"), KeyValuePair("password", "p&ss=1"))
        assertTrue(page.contains("Вы зашли на сайт как"))

        val login = requests.single()
        assertEquals("POST", login.method)
        assertTrue(login.contentType!!.startsWith("application/x-www-form-urlencoded"))
        // Each field is split at its first = only, then decoded: password=p%26ss%3D1 gives p&ss=1.
        // Sent unencoded, that value would split into two fields.
        val fields = login.body.split("&").associate {
            val (k, v) = it.split("=", limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        assertEquals(mapOf("username" to "тест user", "password" to "p&ss=1"), fields)

        val cookies = sessionData.httpClient!!.cookieStore.cookies
        assertTrue(cookies.any { it.name == "PHPSESSID" && it.value == "abc123" })

        CydatraClient2.executeRequest(sessionData, "/api/pm.php", HttpMethod.Get)
        val next = requests.last()
        assertEquals("GET", next.method)
        assertEquals("/api/pm.php", next.path)
        // orEmpty turns a missing Cookie header into a failed assertion instead of a
        // NullPointerException.
        assertTrue(next.cookie.orEmpty().contains("PHPSESSID=abc123"))
    }
}

package ru.cydatra.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Stand-in for the game's web server, which is not rebuilt. It answers the app's requests from page
 * files under [pagesDir]: `<METHOD>/<path>` is the default answer for a path, and
 * `<METHOD>/<path>@k=v&k2=v2` answers when the request's query or form holds those values (the file
 * naming the most values wins). A `<file>.headers` file beside a page adds its header lines (the
 * session cookie of a successful login, say). Every request is recorded in [requests], so a run can
 * see what the app sent. One account: [LOGIN] / [PASSWORD].
 */
class GameServer(private val pagesDir: File = File(System.getProperty("cydatra.pages", "stubs/server/pages"))) {

    /** One request as the server received it. */
    data class Request(
        val method: String,
        val path: String,
        val params: Map<String, String>,
        val body: String,
        val cookie: String?
    )

    val requests = CopyOnWriteArrayList<Request>()
    private var server: HttpServer? = null

    /** Starts on 127.0.0.1 ([port] 0 takes a free one) and gives the base URL for `cydatra.server`. */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { answer(it) }
        s.executor = Executors.newFixedThreadPool(4)
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The requests sent to [path] (without its leading slash). */
    fun requestsTo(path: String) = requests.filter { it.path == path }

    private fun answer(exchange: HttpExchange) {
        exchange.use {
            val method = it.requestMethod.uppercase()
            // A folder address (`build/`) answers from that folder's `index.htm`.
            val path = it.requestURI.rawPath.trimStart('/').replace(Regex("/+"), "/").replace(Regex("(^|/)$"), "$1index.htm")
            val bytes = it.requestBody.readBytes()
            val body = String(bytes, Charsets.ISO_8859_1)
            val params = LinkedHashMap<String, String>()
            parse(it.requestURI.rawQuery, params)
            if (it.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) {
                parse(String(bytes, Charsets.UTF_8), params)
            }
            requests += Request(method, path, params, body, it.requestHeaders.getFirst("Cookie"))
            val page = find(method, path, params)
            if (page == null) {
                it.sendResponseHeaders(404, -1)
                return
            }
            File(page.path + ".headers").takeIf(File::isFile)?.readLines()?.filter { l -> ':' in l }?.forEach { l ->
                it.responseHeaders.add(l.substringBefore(':').trim(), l.substringAfter(':').trim())
            }
            it.responseHeaders.set("Content-Type", contentType(path))
            val out = page.readBytes()
            it.sendResponseHeaders(200, if (out.isEmpty()) -1 else out.size.toLong())
            if (out.isNotEmpty()) it.responseBody.write(out)
        }
    }

    private fun find(method: String, path: String, params: Map<String, String>): File? {
        val dir = File(pagesDir, "$method/$path").parentFile ?: return null
        val name = path.substringAfterLast('/')
        val pages = dir.listFiles { f -> f.isFile && !f.name.endsWith(".headers") } ?: return null
        return pages.mapNotNull { f ->
            when {
                f.name == name -> f to 0
                f.name.startsWith("$name@") -> {
                    val wanted = LinkedHashMap<String, String>().also { w -> parse(f.name.substringAfter('@'), w) }
                    if (wanted.all { (k, v) -> params[k] == v }) f to wanted.size else null
                }
                else -> null
            }
        }.maxByOrNull { it.second }?.first
    }

    private fun parse(query: String?, into: MutableMap<String, String>) {
        query?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun contentType(path: String) = when (path.substringAfterLast('.')) {
        "json" -> "application/json; charset=utf-8"
        "zip" -> "application/zip"
        else -> "text/html; charset=utf-8"
    }

    companion object {
        const val LOGIN = "manager"
        const val PASSWORD = "secret"
    }
}

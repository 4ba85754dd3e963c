// Stand-in for the content backend: a small HTTP server (JDK com.sun.net.httpserver) that answers every route the
// app's JalberenDao and ApiService call, computing each answer from the catalogue it ships
// (stubs/backend/catalogue.json), and serves the asset media and images the catalogue names.
// Run on its own with `main` (port as first argument, default 8765), or from tests with start()/stop().
package com.jalberen.stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class BackendServer internal constructor(private val catalogue: Catalogue) {

    constructor() : this(Catalogue.load())

    private val gson = Gson()
    private var server: HttpServer? = null

    /** The port actually bound (useful with port 0). */
    val port: Int get() = server?.address?.port ?: -1

    @Synchronized
    fun start(port: Int = DEFAULT_PORT): BackendServer {
        if (server != null) return this
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            createContext("/") { exchange ->
                try {
                    handle(exchange)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Request(val exchange: HttpExchange) {
        val segments: List<String> = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
        val query: Map<String, List<String>> = parseQuery(exchange.requestURI.rawQuery)

        /** A list parameter: repeated and/or comma-separated values; absent gives null. */
        fun list(name: String): List<String>? =
            query[name]?.flatMap { it.split(',') }?.map { it.trim() }?.filter { it.isNotEmpty() }

        fun one(name: String): String? = query[name]?.firstOrNull()

        /** Base URL the client used, so that media and image links point back at this server. */
        val base: String = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}")
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "GET" && exchange.requestMethod != "HEAD") {
            return send(exchange, 405, "text/plain", "method not allowed".toByteArray())
        }
        val request = Request(exchange)
        val s = request.segments
        val base = request.base
        try {
            when {
                // GET /browse/{endpointId}?permissions=
                s.size == 2 && s[0] == "browse" ->
                    json(exchange, catalogue.browseItems(s[1], catalogue.granted(request.list("permissions").orEmpty()), base))

                // GET /tracks?tags=&pref_names=&pref_values=
                s.size == 1 && s[0] == "tracks" ->
                    json(exchange, gson.toJsonTree(catalogue.followedTracks(
                        request.list("tags").orEmpty(),
                        request.list("pref_names").orEmpty(),
                        request.list("pref_values").orEmpty(),
                        base,
                    )))

                // GET /tracks/{id}
                s.size == 2 && s[0] == "tracks" -> json(exchange, catalogue.track(s[1], base))

                // GET /tags?slugs=
                s.size == 1 && s[0] == "tags" -> json(exchange, catalogue.tags(request.list("slugs")))

                // GET /tags/{slug}/tracks
                s.size == 3 && s[0] == "tags" && s[2] == "tracks" ->
                    json(exchange, catalogue.tracksByTag(s[1], base)?.let { gson.toJsonTree(it) })

                // GET /tabs?condition_name=&condition_value=
                s.size == 1 && s[0] == "tabs" ->
                    json(exchange, catalogue.tabs(request.list("condition_name").orEmpty(), request.list("condition_value").orEmpty()))

                // GET /search?q=&type=&permissions=
                s.size == 1 && s[0] == "search" ->
                    json(exchange, catalogue.search(request.one("q").orEmpty(), request.one("type"),
                        catalogue.granted(request.list("permissions").orEmpty()), base))

                // GET /feeds/{id}?filter=key:value (repeated)
                s.size == 2 && s[0] == "feeds" -> {
                    val selected = request.query["filter"].orEmpty().mapNotNull { raw ->
                        val cut = raw.indexOf(':')
                        if (cut <= 0) null else raw.substring(0, cut) to raw.substring(cut + 1)
                    }
                    json(exchange, s[1].toLongOrNull()?.let { catalogue.feed(it, selected, base) })
                }

                // GET /playlists/{id}
                s.size == 2 && s[0] == "playlists" ->
                    json(exchange, s[1].toLongOrNull()?.let { catalogue.playlist(it, base) })

                // GET /layouts/{targetId}?<permission map>
                s.size == 2 && s[0] == "layouts" ->
                    json(exchange, catalogue.layoutPlaylists(s[1], catalogue.granted(request.query.values.flatten()), base))

                // GET /rich-playlists/{id}
                s.size == 2 && s[0] == "rich-playlists" -> json(exchange, catalogue.richPlaylist(s[1], base))

                // GET /passphrases/{id}?user_id=
                s.size == 2 && s[0] == "passphrases" ->
                    json(exchange, catalogue.passphrase(s[1], request.one("user_id").orEmpty()))

                // GET /api/auth/{userId}/permissions/
                s.size == 4 && s[0] == "api" && s[1] == "auth" && s[3] == "permissions" ->
                    json(exchange, catalogue.permissions(s[2]))

                // GET /media/{assetId}.wav|.pdf
                s.size == 2 && s[0] == "media" -> media(exchange, s[1])

                // GET /images/{name}.png
                s.size == 2 && s[0] == "images" && s[1].endsWith(".png") -> {
                    val colour = catalogue.imageColour(s[1].removeSuffix(".png"))
                    if (colour == null) notFound(exchange) else send(exchange, 200, "image/png", Media.solidPng(64, 64, colour))
                }

                else -> notFound(exchange)
            }
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", (e.message ?: e.toString()).toByteArray())
        }
    }

    private fun media(exchange: HttpExchange, file: String) {
        val id = file.substringBeforeLast('.').toLongOrNull()
        val found = id?.let { catalogue.asset(it) } ?: return notFound(exchange)
        val (_, asset) = found
        val ebook = asset.get("contentType").asString == "EBOOK"
        when {
            file.endsWith(".wav") && !ebook ->
                send(exchange, 200, "audio/wav", Media.silentWav(asset.get("durationMs")?.asLong ?: 1000L))
            file.endsWith(".pdf") && ebook ->
                send(exchange, 200, "application/pdf",
                    Media.simplePdf(asset.get("name").asString, asset.get("pages")?.asInt ?: 1))
            else -> notFound(exchange)
        }
    }

    private fun json(exchange: HttpExchange, body: JsonElement?) {
        if (body == null) notFound(exchange)
        else send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))
    }

    private fun notFound(exchange: HttpExchange) =
        send(exchange, 404, "application/json; charset=utf-8", """{"error":"not found"}""".toByteArray())

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders.set("Content-Length", body.size.toString())
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    companion object {
        const val DEFAULT_PORT = 8765

        private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

        private fun parseQuery(raw: String?): Map<String, List<String>> {
            if (raw.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, MutableList<String>>()
            for (part in raw.split('&')) {
                if (part.isEmpty()) continue
                val cut = part.indexOf('=')
                val key = URLDecoder.decode(if (cut < 0) part else part.substring(0, cut), "UTF-8")
                val value = if (cut < 0) "" else URLDecoder.decode(part.substring(cut + 1), "UTF-8")
                out.getOrPut(key) { mutableListOf() } += value
            }
            return out
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: DEFAULT_PORT
            BackendServer().start(port)
            println("content backend stand-in listening on http://127.0.0.1:$port/")
            Thread.currentThread().join()
        }
    }
}

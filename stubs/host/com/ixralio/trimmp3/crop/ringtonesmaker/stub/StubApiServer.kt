/*
 * Stands in for the ringtone catalogue server (the API behind ApiConfig's ringtones.example and
 * search.example hosts), which can't be had. A small HTTP server on 127.0.0.1 that serves the paths
 * of network.ApiService from stubs/data/catalogue.json and the mp3 files under stubs/data/audio/.
 * Lists page from 0 and search from 1, pageSize items a page; an unknown path or id answers 404.
 * Point the app at it with -Dringtones.api.url=<start()'s URL>.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.stub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubApiServer(private val dataDir: File = File("stubs/data")) {

    private class Category(val id: Int, val title: String)
    private class Ringtone(
        val id: Int, val title: String, val downloads: Int, val category: Int,
        val trending: Int, val premium: Boolean, val audio: String,
    )
    private class Catalogue(val pageSize: Int, val categories: List<Category>, val ringtones: List<Ringtone>)

    private val gson = Gson()
    private var server: HttpServer? = null
    private lateinit var catalogue: Catalogue

    /** The API's base URL, e.g. http://127.0.0.1:40123/api/ */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/api/"

    /** Starts on a free port of 127.0.0.1 and returns [baseUrl]. */
    fun start(): String {
        catalogue = gson.fromJson(File(dataDir, "catalogue.json").readText(), Catalogue::class.java)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val page = query["page"]?.toIntOrNull()
        val all = catalogue.ringtones
        val category = query["category"]
        when {
            exchange.requestMethod != "GET" -> send(exchange, 405, "method not allowed")
            path == "/api/categories" ->
                json(exchange, catalogue.categories.map { mapOf("id" to it.id, "title" to it.title) })
            path.startsWith("/api/audio/") -> {
                val name = path.removePrefix("/api/audio/")
                if (all.none { it.audio == name }) return send(exchange, 404, "no audio $name")
                val bytes = File(dataDir, "audio/$name").readBytes()
                exchange.responseHeaders.add("Content-Type", "audio/mpeg")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            path !in listOf("/api/ringtones", "/api/trending", "/api/search") -> send(exchange, 404, "not found")
            page == null -> send(exchange, 400, "page missing or not a number")
            path == "/api/ringtones" && category == null -> json(exchange, page(all, page).map { slide(it) })
            path == "/api/ringtones" -> {
                val id = category?.toIntOrNull()
                if (catalogue.categories.none { it.id == id }) return send(exchange, 404, "no category $category")
                json(exchange, page(all.filter { it.category == id }, page).map { slide(it) })
            }
            path == "/api/trending" -> json(exchange, page(all.sortedBy { it.trending }, page).map { slide(it) })
            else -> { // search: pages count from 1 here, as the app asks for page "1" first
                val found = all.filter { it.title.contains(query["term"].orEmpty(), ignoreCase = true) }
                json(exchange, mapOf("items" to page(found, page - 1).map {
                    mapOf("id" to it.id, "name" to it.title, "count_downloads" to it.downloads, "file" to audioUrl(it))
                }))
            }
        }
    }

    private fun page(list: List<Ringtone>, page: Int): List<Ringtone> =
        if (page < 0) emptyList() else list.drop(page * catalogue.pageSize).take(catalogue.pageSize)

    private fun audioUrl(r: Ringtone) = baseUrl + "audio/" + r.audio

    private fun slide(r: Ringtone) = mapOf(
        "id" to r.id, "title" to r.title, "downloads" to r.downloads,
        "premium" to r.premium, "ringtone" to audioUrl(r),
    )

    private fun json(exchange: HttpExchange, body: Any) {
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        send(exchange, 200, gson.toJson(body))
    }

    private fun send(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

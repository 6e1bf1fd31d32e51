package ua.com.wl.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the app's backend API (the real server cannot be had here): a small HTTP server on
 * 127.0.0.1 that keeps its data in memory, loaded from a JSON file, and answers the app's calls
 * from that data. Settings: -Dstub.data (the data file, stubs/data.json) and -Dstub.port (8089;
 * 0 takes any free port).
 */
class StandInServer(
    private val dataFile: File = File(System.getProperty("stub.data", "stubs/data.json")),
    port: Int = Integer.getInteger("stub.port", 8089)
) {
    /** A call as the server sees it: path parameters, query and JSON body. */
    class Call(val groups: List<String>, val query: Map<String, String>, val body: JsonObject?)

    /** An answer: the HTTP status and its JSON body. */
    class Answer(val status: Int, val body: JsonElement)

    private class Route(val method: String, val path: Regex, val handle: (Call) -> Answer)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = mutableListOf<Route>()

    /** The data the server answers from; [reset] loads it again from the file. */
    lateinit var data: JsonObject
        private set

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        reset()
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        homeRoutes()
        profileRoutes()
        socialProjectRoutes()
    }

    fun reset() {
        data = dataFile.reader().use { JsonParser().parse(it).asJsonObject }
    }

    fun route(method: String, path: String, handle: (Call) -> Answer) {
        routes += Route(method, Regex(path), handle)
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (key, value) = it.split('=', limit = 2)
            key to URLDecoder.decode(value, "UTF-8")
        }
        val text = exchange.requestBody.reader().readText()
        val body = if (text.isBlank()) null else JsonParser().parse(text).asJsonObject
        val answer = routes.firstNotNullOfOrNull { route ->
            route.path.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let {
                route.handle(Call(it.groupValues.drop(1), query, body))
            }
        } ?: error(404, "NOT_FOUND")
        val bytes = answer.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The list named [name] in the data, each element an object. */
    fun list(name: String): List<JsonObject> = data.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

    companion object {
        /** A success, in the API's envelope. */
        fun ok(body: JsonElement?) = Answer(200, JsonObject().apply { add("data", body) })

        /** The page that the call's "page" (from 1) and "count" ask for, with the next page's number. */
        fun page(items: List<JsonElement>, call: Call): Answer {
            val number = call.query["page"]?.toInt() ?: 1
            val count = call.query["count"]?.toInt() ?: 10
            val results = JsonArray().apply { items.drop((number - 1) * count).take(count).forEach(::add) }
            return ok(JsonObject().apply {
                addProperty("count", items.size)
                addProperty("next", if (number * count < items.size) number + 1 else null)
                add("results", results)
            })
        }

        /** A refusal that carries the message code the app maps to its text. */
        fun error(status: Int, message: String) = Answer(status, JsonObject().apply { addProperty("message", message) })
    }
}

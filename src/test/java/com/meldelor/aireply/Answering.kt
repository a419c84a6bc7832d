package com.meldelor.aireply

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

const val ENDPOINT = "aireply.endpoint"

/**
 * The tests' own loopback server, for answers the stand-in never gives: every request gets status
 * and body; the last request's method, headers and body are kept.
 */
class Answering(status: Int, body: String) : AutoCloseable {
    var method = ""
    var headers = Headers()
    var request = ""
    var hits = 0

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            method = exchange.requestMethod
            headers = exchange.requestHeaders
            request = exchange.requestBody.readBytes().decodeToString()
            hits++
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}

fun answer(content: String) =
    """{"id":"t","choices":[{"index":0,"message":{"role":"assistant","content":"$content"}}]}"""

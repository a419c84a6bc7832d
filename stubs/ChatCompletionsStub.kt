// Stand-in for the chat-completions service (an LLM, which no package can replace here), used by the
// tests and the start command. An HTTP server on 127.0.0.1 that takes the POST GptApi sends and
// answers in the shape GptResponseDto reads. Its reply lines are made from the request: the count,
// style and language the system message asks for, the message and the last line of history.
package com.meldelor.aireply.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class ChatCompletionsStub(port: Int = 0) : AutoCloseable {
    /** The bodies of the requests received, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/v1/chat/completions"

    init {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += body
            val answer = answer(Json.parseToJsonElement(body).jsonObject, requests.size).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    private fun answer(request: JsonObject, number: Int): JsonObject {
        fun texts(role: String) = request["messages"]!!.jsonArray.map { it.jsonObject }
            .filter { it["role"]!!.jsonPrimitive.content == role }
            .flatMap { message -> message["content"]!!.jsonArray.map { it.jsonObject["text"]!!.jsonPrimitive.content } }
        val asked = texts("system").joinToString(" ")
        val count = Regex("""(\d+) short""").find(asked)?.groupValues?.get(1)?.toInt() ?: 1
        val style = Regex("""short (\w+) replies""").find(asked)?.groupValues?.get(1) ?: "Plain"
        val language = Regex("""replies in (\w+)""").find(asked)?.groupValues?.get(1) ?: "English"
        val chat = texts("user")
        val after = if (chat.size > 1) " after \"${chat[chat.size - 2]}\"" else ""
        val lines = (1..count).map { "$style reply $it in $language to \"${chat.lastOrNull().orEmpty()}\"$after" }
        return buildJsonObject {
            put("id", "stub-$number")
            put("choices", buildJsonArray {
                add(buildJsonObject {
                    put("index", 0)
                    put("message", buildJsonObject {
                        put("role", "assistant")
                        put("content", lines.joinToString("\n"))
                    })
                })
            })
        }
    }

    override fun close() = server.stop(0)
}

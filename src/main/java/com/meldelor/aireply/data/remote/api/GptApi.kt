/*
 * Sends a chat-completion request to a remote endpoint and turns the HTTP outcome into either a
 * decoded GptResponseDto or a NetworkException carrying a NetworkError category. The whole call
 * runs on the io dispatcher, so callers can invoke it from any coroutine. Transport failures,
 * status ranges and body-decoding failures each map to their own error.
 */
package com.meldelor.aireply.data.remote.api

import com.meldelor.aireply.core.network.coroutineDispatchers
import com.meldelor.aireply.core.network.errors.NetworkError
import com.meldelor.aireply.core.network.errors.NetworkException
import com.meldelor.aireply.data.remote.dto.GptRequestDto
import com.meldelor.aireply.data.remote.dto.GptResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.io.IOException
import kotlinx.coroutines.invoke

class GptApi (
    private val httpClient: HttpClient
) {
    companion object {
        private const val BASE_URL = "https://api.openai.com/v1/chat/completions"
    }

    suspend fun getGptResponse(gptRequestDto: GptRequestDto): GptResponseDto =
        coroutineDispatchers.io {
            // Only IOException is translated here; any other exception thrown while sending
            // reaches the caller unchanged.
            val response = try {
                httpClient.post {
                    // The system properties aireply.endpoint and aireply.apiKey, read at each request,
                    // point it elsewhere and give the key, so that no key ships in the app.
                    url(System.getProperty("aireply.endpoint") ?: BASE_URL)
                    bearerAuth(System.getProperty("aireply.apiKey") ?: "YOUR_OPENAI_API_KEY")
                    contentType(ContentType.Application.Json)
                    setBody(gptRequestDto)
                }
            } catch (e: IOException) {
                throw NetworkException(NetworkError.ServiceUnavailable)
            }
            // Statuses map in order: 2xx is decoded, 4xx becomes ClientError, exactly 500 becomes
            // ServerError, and anything else, such as 503 or a 3xx, becomes UnknownError.
            when (response.status.value) {
                in 200..299 -> {
                    try {
                        response.body<GptResponseDto>()
                    } catch (e: Exception) {
                        // A 2xx whose body cannot be decoded into GptResponseDto is printed, then
                        // reported as ServerError.
                        print(e.toString())
                        throw NetworkException(NetworkError.ServerError)
                    }
                }

                in 400..499 -> {
                    throw NetworkException(NetworkError.ClientError)
                }

                500 -> {
                    throw NetworkException(NetworkError.ServerError)
                }

                else -> {
                    throw NetworkException(NetworkError.UnknownError)
                }
            }
        }
}

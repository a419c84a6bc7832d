package com.meldelor.aireply.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldelor.aireply.Answering
import com.meldelor.aireply.ENDPOINT
import com.meldelor.aireply.answer
import com.meldelor.aireply.core.network.errors.NetworkError
import com.meldelor.aireply.core.network.errors.NetworkException
import com.meldelor.aireply.data.remote.api.GptApi
import com.meldelor.aireply.data.remote.dto.ContentDto
import com.meldelor.aireply.data.remote.dto.GptRequestDto
import com.meldelor.aireply.data.remote.dto.MessageDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.stopKoin

// Under Robolectric, with the graph the app starts
@RunWith(AndroidJUnit4::class)
class GptApiTest : KoinComponent {
    private val api: GptApi by inject()
    private val request = GptRequestDto("m", listOf(MessageDto("user", listOf(ContentDto("text", "hi")))), 5)

    @After
    fun tearDown() {
        System.clearProperty(ENDPOINT)
        System.clearProperty("aireply.apiKey")
        stopKoin()
    }

    private fun errorFor(server: Answering): NetworkError = server.use {
        System.setProperty(ENDPOINT, it.url)
        try {
            runBlocking { api.getGptResponse(request) }
            throw AssertionError("no NetworkException")
        } catch (e: NetworkException) {
            e.error
        }
    }

    @Test
    fun postsJsonWithBearerKeyAndParsesA2xxAnswer() = Answering(201, answer("hello")).use { server ->
        System.setProperty(ENDPOINT, server.url)
        System.setProperty("aireply.apiKey", "test-key")
        val response = runBlocking { api.getGptResponse(request) }
        assertEquals("hello", response.choices.single().messageRespDto.content)
        assertEquals("POST", server.method)
        assertEquals("Bearer test-key", server.headers.getFirst("Authorization"))
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/json"))
        assertTrue(server.request.contains("\"max_tokens\":5"))
    }

    @Test
    fun mapsEachFailureToItsNetworkError() {
        assertEquals(NetworkError.ServerError, errorFor(Answering(200, "not json")))
        assertEquals(NetworkError.ClientError, errorFor(Answering(404, "")))
        assertEquals(NetworkError.ServerError, errorFor(Answering(500, "")))
        assertEquals(NetworkError.UnknownError, errorFor(Answering(503, "")))
        assertEquals(NetworkError.ServiceUnavailable, errorFor(Answering(200, "").apply { close() }))
    }
}

package com.meldelor.aireply.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldelor.aireply.Answering
import com.meldelor.aireply.ENDPOINT
import com.meldelor.aireply.answer
import com.meldelor.aireply.core.network.errors.NetworkError
import com.meldelor.aireply.core.network.errors.NetworkException
import com.meldelor.aireply.domain.model.ResponseType
import com.meldelor.aireply.domain.repository.GptRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
class GptRepositoryTest : KoinComponent {
    private val repo: GptRepository by inject()

    @After
    fun tearDown() {
        System.clearProperty(ENDPOINT)
        stopKoin()
    }

    private fun ask(server: Answering) = server.use {
        System.setProperty(ENDPOINT, it.url)
        runBlocking { repo.getGptResponse("See you", "French", "Sad", listOf("Hi", "Hello")) }
    }

    @Test
    fun sendsStyleLanguageAndHistoryAndReturnsTheReplyLines() {
        val server = Answering(200, answer("First\\n\\n  Second  \\n"))
        assertEquals(ResponseType("Sad", listOf("First", "Second")), ask(server).getOrThrow())
        val messages = Json.parseToJsonElement(server.request).jsonObject["messages"]!!.jsonArray.map { it.jsonObject }
        val texts = messages.map { m -> m["content"]!!.jsonArray.map { it.jsonObject["text"]!!.jsonPrimitive.content } }
        assertEquals(listOf("system", "user"), messages.map { it["role"]!!.jsonPrimitive.content })
        assertTrue(texts[0].single().contains("Sad replies in French"))
        assertEquals(listOf("Hi", "Hello", "See you"), texts[1])
    }

    @Test
    fun everyFailureIsAFailedResult() {
        assertEquals(NetworkError.ClientError, (ask(Answering(401, "")).exceptionOrNull() as NetworkException).error)
        assertTrue(ask(Answering(200, """{"id":"t","choices":[]}""")).isFailure)
    }
}

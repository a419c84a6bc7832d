package com.meldelor.aireply

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.height
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldelor.aireply.stubs.ChatCompletionsStub
import com.meldelor.aireply.ui.theme.DarkSurface
import com.meldelor.aireply.ui.theme.Surface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class FloatingUiActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val stub = ChatCompletionsStub()

    @Before
    fun pointAtStub() {
        System.setProperty(ENDPOINT, stub.url)
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty(ENDPOINT)
        stopKoin()
    }

    private fun open(message: String? = null, history: List<String> = emptyList()): ActivityScenario<FloatingUiActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FloatingUiActivity::class.java)
        message?.let { intent.putExtra("LAST_MESSAGE", it) }
        if (history.isNotEmpty()) intent.putStringArrayListExtra("CONVERSATION_CONTEXT", ArrayList(history))
        return ActivityScenario.launch(intent)
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String) = compose.waitUntil(10_000) { shown(text) }

    @Test
    fun opensOnAMessageWithHappyRepliesAndTheContextMarker() {
        open("See you at 8?", listOf("Dinner?", "Sure")).use {
            awaitText("Happy reply 1 in English to \"See you at 8?\" after \"Sure\"")
            compose.onNodeWithText("Using conversation context", substring = true).assertExists()
            // The card is half the screen's height: 880dp here.
            assertEquals(440.dp, compose.onRoot().getUnclippedBoundsInRoot().height)
            it.onActivity { activity -> assertEquals(Surface.toArgb(), activity.window.statusBarColor) }
        }
    }

    @Test
    @Config(qualifiers = "+night")
    fun opensEmptyWithoutAMessageInTheDarkPaletteAtNight() {
        open().use {
            compose.onNodeWithText("Type a message", substring = true).assertExists()
            compose.onNodeWithText("Using conversation context", substring = true).assertDoesNotExist()
            assertEquals(0, stub.requests.size)
            it.onActivity { activity -> assertEquals(DarkSurface.toArgb(), activity.window.statusBarColor) }
        }
    }

    @Test
    fun aStyleChipListsItsRepliesAndAFetchedStyleComesFromTheCache() = open("Nice shot").use {
        awaitText("Happy reply 1")
        compose.onNodeWithText("\uD83D\uDE04 Funny", substring = true).performClick()
        awaitText("Funny reply 1 in English to \"Nice shot\"")
        compose.onNodeWithText("\uD83D\uDE0A Happy", substring = true).performClick()
        compose.onNodeWithText("Happy reply 1", substring = true).assertExists()
        assertEquals(2, stub.requests.size)
    }

    @Test
    fun typingAMessageAsksForHappyReplies() = open().use {
        compose.onNode(hasSetTextAction()).performTextInput("Running late")
        awaitText("Happy reply 1 in English to \"Running late\"")
    }

    @Test
    fun generateRetriesAStyleAfterAFailedRequest() = Answering(500, "").use { failing ->
        System.setProperty(ENDPOINT, failing.url)
        open("Call me").use {
            compose.waitUntil(10_000) { failing.hits == 1 && shown("Type a message") }
            System.setProperty(ENDPOINT, stub.url)
            compose.onNodeWithText("Generate").performClick()
            awaitText("Happy reply 1 in English to \"Call me\"")
        }
    }

    @Test
    fun anotherLanguageReloadsHappyRepliesInIt() = open("Good morning").use {
        awaitText("Happy reply 1 in English")
        compose.onNodeWithText("\uD83C\uDDFA\uD83C\uDDF8").performClick()
        compose.onNodeWithText("Spanish").performClick()
        awaitText("Happy reply 1 in Spanish to \"Good morning\"")
    }

    @Test
    fun tappingAReplyBroadcastsItToTheAppAndCloses() {
        lateinit var activity: FloatingUiActivity
        open("Thanks!").onActivity { activity = it }
        awaitText("Happy reply 2")
        compose.onNodeWithText("Happy reply 2", substring = true).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).broadcastIntents.single()
        assertEquals("com.example.RESULT", sent.action)
        assertEquals("com.meldelor.aireply", sent.`package`)
        assertEquals("Happy reply 2 in English to \"Thanks!\"", sent.getStringExtra("RESULT_TEXT"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAnswerWithNoReplyLinesShowsTheError() = Answering(200, answer(" \\n")).use { empty ->
        System.setProperty(ENDPOINT, empty.url)
        open("Hm").use { awaitText("No replies came back") }
    }
}

package com.meldelor.aireply

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldelor.aireply.stubs.ChatCompletionsStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start command (see README), not a test: Robolectric hosts the app as its manifest makes it,
 * the stand-in in stubs/ answers, and FloatingUiActivity opens on -Dmessage and -Dhistory (lines
 * split at '|'). Once no style is loading it prints the texts the popup shows, and stops.
 */
@RunWith(AndroidJUnit4::class)
class StartPopup {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() = ChatCompletionsStub().use { stub ->
        System.setProperty(ENDPOINT, stub.url)
        val intent = Intent(ApplicationProvider.getApplicationContext(), FloatingUiActivity::class.java)
        System.getProperty("message")?.let { intent.putExtra("LAST_MESSAGE", it) }
        System.getProperty("history")?.let { intent.putStringArrayListExtra("CONVERSATION_CONTEXT", ArrayList(it.split("|"))) }
        ActivityScenario.launch<FloatingUiActivity>(intent).use {
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Writing replies...").fetchSemanticsNodes().isEmpty() }
            compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
                val field = node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[input] $it" }
                (listOfNotNull(field) + node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text })
                    .forEach { println(it) }
            }
        }
    }
}

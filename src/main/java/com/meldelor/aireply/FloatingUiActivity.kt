/*
 * Shows a dimmed, bottom-anchored popup card that suggests replies to a message passed in by the
 * launching intent, and sends the chosen reply back to the app as a broadcast. The last message
 * and conversation history are read from extras and handed to FloatingScreenViewModel, and the
 * Compose tree redraws from its collected uiState. The card has an input field, style chips and a
 * result area. The result area shows loading, suggestions, an error or an empty state for the
 * selected style. Tapping a suggestion broadcasts it within this package and closes the activity.
 */
package com.meldelor.aireply

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldelor.aireply.presentation.FloatingScreenViewModel
import com.meldelor.aireply.ui.theme.AiReplyTheme
import com.meldelor.aireply.ui.theme.AngryColor
import com.meldelor.aireply.ui.theme.ComebackColor
import com.meldelor.aireply.ui.theme.FunnyColor
import com.meldelor.aireply.ui.theme.HappyColor
import com.meldelor.aireply.ui.theme.LyricalColor
import com.meldelor.aireply.ui.theme.SadColor

class FloatingUiActivity : ComponentActivity() {

    /**
     * Six styles, each with a label, theme colour and emoji; this list is what StyleChipsSection
     * renders, so adding or removing an entry changes the chips shown.
     */
    private val msgStyles = listOf(
        MessageStyle("Happy", HappyColor, "\uD83D\uDE0A"),
        MessageStyle("Funny", FunnyColor, "\uD83D\uDE04"),
        MessageStyle("Angry", AngryColor, "\uD83D\uDE20"),
        MessageStyle("Sad", SadColor, "\uD83D\uDE14"),
        MessageStyle("Comeback", ComebackColor, "\uD83D\uDD25"),
        MessageStyle("Lyrical", LyricalColor, "\uD83C\uDFB5")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to an empty string and an empty list, so later code never
        // handles null; an empty message also skips the automatic first generation.
        val lastMessage = intent.getStringExtra("LAST_MESSAGE") ?: ""
        val conversationHistory = intent.getStringArrayListExtra("CONVERSATION_CONTEXT") ?: arrayListOf()
        // Raw pixel height, converted to dp below by dividing by density: 2400 px at density 3.0
        // gives 1200 px, which becomes 400.dp.
        val halfScreenHeight = resources.displayMetrics.heightPixels / 2

        setWindowAttributes()
        // Tapping outside the card finishes the activity, and the window is bottom-gravity with a
        // dimmed background behind it.
        setFinishOnTouchOutside(true)

        setContent {
            AiReplyTheme {
                val viewModel: FloatingScreenViewModel = viewModel()
                val uiState by viewModel.uiState.collectAsState()
                // Seeded with the intent's message; remember keeps user edits across
                // recompositions.
                var inputText by remember { mutableStateOf(lastMessage) }

                // Keyed on Unit, so it runs once when the content first enters composition; the
                // context is pushed before the first generation request is issued.
                LaunchedEffect(Unit) {
                    viewModel.updateConversationContext(conversationHistory.toList())
                    if (lastMessage.isNotEmpty()) {
                        viewModel.autoGenerateHappyResponse(lastMessage)
                    }
                }

                // The padding comes after height in the chain, so it is taken out of the
                // half-screen height: with 400.dp the visible card is 340.dp, leaving 60.dp of
                // empty space beneath it.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((halfScreenHeight / resources.displayMetrics.density).dp)
                        .padding(bottom = 60.dp), // Add bottom padding for spacing
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        MaterialTheme.colorScheme.surface,
                                        MaterialTheme.colorScheme.background
                                    )
                                )
                            )
                    ) {
                        InputSection(
                            inputText = inputText,
                            onInputChange = {
                                inputText = it
                                viewModel.autoGenerateHappyResponse(it)
                            },
                            onGenerate = {
                                if (inputText.isNotEmpty()) {
                                    // Only the style is passed, not inputText; empty input makes
                                    // this a no-op.
                                    viewModel.getResponseForStyle(uiState.selectedStyle)
                                }
                            },
                            selectedLanguage = uiState.selectedLanguage,
                            onLanguageChange = { viewModel.updateLanguage(it) },
                            hasContext = uiState.conversationContext.isNotEmpty()
                        )

                        // Divider
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            thickness = 1.dp,
                            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                        )

                        StyleChipsSection(
                            styles = msgStyles,
                            selectedStyle = uiState.selectedStyle,
                            onStyleSelected = { style ->
                                viewModel.updateSelectedStyle(style)
                                if (inputText.isNotEmpty()) {
                                    viewModel.getResponseForStyle(style)
                                }
                            },
                            loadingStyles = uiState.loadingStyles,
                            uiState = uiState
                        )

                        // The first matching branch wins, so an in-flight request hides any
                        // earlier result for that style.
                        val isLoadingCurrentStyle = uiState.loadingStyles.contains(uiState.selectedStyle)
                        val response = uiState.styleResponses[uiState.selectedStyle]

                        when {
                            isLoadingCurrentStyle -> LoadingSection()
                            response != null && response.responses.isNotEmpty() -> {
                                // Show Suggestions
                                val filteredMessages = response.responses.filter { it.isNotEmpty() }
                                MessageList(
                                    messages = filteredMessages,
                                    onSend = { sendResultBroadcast(it) }
                                )
                            }
                            // Reached when a response exists but its list is empty and there is
                            // input; a null response, or empty input, falls through to the empty
                            // state.
                            inputText.isNotEmpty() && response != null -> ErrorSection()
                            else -> EmptyStateSection()
                        }
                    }
                }
            }
        }
    }

    private fun setWindowAttributes() {
        // The existing flags are OR-ed so other window flags stay set.
        val attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        // The params are assigned back to the window so the gravity and dim flag take effect.
        window.attributes = attributes
    }

    private fun sendResultBroadcast(message: String) {
        // setPackage limits delivery to receivers in this app; finish runs right after sending, so
        // the popup closes on each send.
        val intent = Intent("com.example.RESULT").apply {
            putExtra("RESULT_TEXT", message)
            setPackage(packageName)
        }
        sendBroadcast(intent)
        finish()
    }
}

package com.meldelor.aireply.presentation

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldelor.aireply.domain.model.ResponseType
import com.meldelor.aireply.domain.repository.GptRepository
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FloatingScreenViewModelTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun aReplyStillComingInTheOldLanguageIsNotCachedAfterTheLanguageChanges() {
        val english = CompletableDeferred<Unit>()
        // Answers in the language asked for; English only once released.
        loadKoinModules(module {
            single<GptRepository> {
                object : GptRepository {
                    override suspend fun getGptResponse(text: String, language: String, styleType: String, conversationContext: List<String>): Result<ResponseType> {
                        if (language == "English") english.await()
                        return Result.success(ResponseType(styleType, listOf(language)))
                    }
                }
            }
        })
        val viewModel = FloatingScreenViewModel()
        viewModel.autoGenerateHappyResponse("Hi")
        viewModel.updateLanguage("Spanish")
        english.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Spanish"), viewModel.uiState.value.styleResponses["Happy"]?.responses)
    }
}

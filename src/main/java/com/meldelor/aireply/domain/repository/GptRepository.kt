/*
 * Declares one suspending call that turns text, language, style and optional prior context into a
 * ResponseType wrapped in Result.
 */
package com.meldelor.aireply.domain.repository

import com.meldelor.aireply.domain.model.ResponseType

interface GptRepository {
    suspend fun getGptResponse(
        text: String,
        language: String = "English",
        styleType: String,
        conversationContext: List<String> = emptyList() // Optional conversation history
    ): Result<ResponseType>
}

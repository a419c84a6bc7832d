package com.meldelor.aireply.data.repository

import com.meldelor.aireply.data.remote.api.GptApi
import com.meldelor.aireply.data.remote.dto.ContentDto
import com.meldelor.aireply.data.remote.dto.GptRequestDto
import com.meldelor.aireply.data.remote.dto.MessageDto
import com.meldelor.aireply.domain.model.ResponseType
import com.meldelor.aireply.domain.repository.GptRepository

class GptRepositoryImpl(
    private val gptApi: GptApi
) : GptRepository {

    override suspend fun getGptResponse(
        text: String,
        language: String,
        styleType: String,
        conversationContext: List<String>
    ): Result<ResponseType> = runCatching {
        val request = GptRequestDto(
            model = "gpt-4o-mini",
            messages = listOf(
                MessageDto(
                    role = "system",
                    content = listOf(
                        ContentDto(
                            type = "text",
                            text = "Suggest 3 short $styleType replies in $language to the last message of " +
                                "this chat. Write one reply per line, with no numbering or quotes."
                        )
                    )
                ),
                // The history comes first, the message to answer last.
                MessageDto(
                    role = "user",
                    content = (conversationContext + text).map { ContentDto(type = "text", text = it) }
                )
            ),
            maxTokens = 256
        )
        val content = gptApi.getGptResponse(request).choices.first().messageRespDto.content
        ResponseType(
            type = styleType,
            responses = content.lines().map { it.trim() }.filter { it.isNotEmpty() }
        )
    }
}

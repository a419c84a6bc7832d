/*
 * A serializable request body with model name, messages and a token limit.
 */
package com.meldelor.aireply.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * maxTokens is written to JSON as max_tokens.
 */
@Serializable
data class GptRequestDto(
    val model: String,
    val messages: List<MessageDto>,
    @SerialName("max_tokens")
    val maxTokens: Int
)

package com.meldelor.aireply.presentation

import com.meldelor.aireply.domain.model.ResponseType

/**
 * Replaced whole through copy, so each change reaches StateFlow collectors; a style is in
 * loadingStyles only while its request runs.
 */
data class FloatingScreenState(
    val selectedLanguage: String = "English",
    val selectedStyle: String = "Happy",
    val styleResponses: Map<String, ResponseType> = mapOf(), // Cache for responses by style
    val loadingStyles: Set<String> = setOf(), // Track which styles are loading
    val currentText: String = "",
    val conversationContext: List<String> = emptyList() // Conversation history
)

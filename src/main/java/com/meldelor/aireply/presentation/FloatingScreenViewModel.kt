/*
 * Keeps the floating screen's state in one StateFlow and fetches replies per style from
 * GptRepository, caching them by style name. getResponseForStyle returns early on blank text and
 * only selects a style that is already cached. Otherwise it marks the style loading, requests it
 * in viewModelScope and merges the result back through update. A language change clears the cache,
 * so replies are fetched again; Happy is reloaded at once and other styles on demand.
 */
package com.meldelor.aireply.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldelor.aireply.domain.repository.GptRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FloatingScreenViewModel : ViewModel(), KoinComponent {
    /**
     * Resolved from Koin on first access, so a GptRepository binding must be registered before any
     * request runs.
     */
    private val repo: GptRepository by inject()
    
    private val _uiState = MutableStateFlow(FloatingScreenState())
    val uiState: StateFlow<FloatingScreenState> = _uiState.asStateFlow()

    fun updateConversationContext(context: List<String>) {
        // Conversation history sent along with each request
        _uiState.update { it.copy(conversationContext = context) }
    }
    
    fun updateLanguage(language: String) {
        // Clearing the cache in the same update as the language keeps replies in the old language
        // from being served as cached.
        _uiState.update { it.copy(selectedLanguage = language, styleResponses = mapOf()) }
        // Cached responses were dropped; reload Happy with the new language
        if (_uiState.value.currentText.trim().isNotEmpty()) {
            getResponseForStyle("Happy") // Reload Happy, others will load on demand
        }
    }
    
    fun updateSelectedStyle(style: String) {
        // Only changes the selection and fetches nothing, unlike getResponseForStyle.
        _uiState.update { it.copy(selectedStyle = style) }
    }
    
    fun updateCurrentText(text: String) {
        _uiState.update { it.copy(currentText = text) }
    }
    
    fun getResponseForStyle(styleType: String) {
        val currentText = _uiState.value.currentText
        // Text that is blank or only whitespace sends no request and leaves the selection
        // unchanged.
        if (currentText.trim().isEmpty()) return
        
        // If already cached, just select it
        if (_uiState.value.styleResponses.containsKey(styleType)) {
            _uiState.update { it.copy(selectedStyle = styleType) }
            return
        }
        
        // The text is read before launching, so edits made while the request runs do not change
        // what is sent.
        viewModelScope.launch {
            _uiState.update { 
                it.copy(
                    selectedStyle = styleType, 
                    loadingStyles = it.loadingStyles + styleType
                ) 
            }
            
            // The language is captured here and compared again on success; for example, a switch
            // from English to French during the request drops the English reply instead of caching
            // it.
            val language = _uiState.value.selectedLanguage
            val result = repo.getGptResponse(
                text = currentText,
                language = language,
                styleType = styleType,
                conversationContext = _uiState.value.conversationContext
            )
            
            result.onSuccess { response ->
                _uiState.update { 
                    // Merging inside update keeps replies from other styles that finished in the
                    // meantime; a reply in a language no longer selected is not cached.
                    it.copy(
                        styleResponses = if (it.selectedLanguage == language) it.styleResponses + (styleType to response) else it.styleResponses,
                        loadingStyles = it.loadingStyles - styleType
                    ) 
                }
            }
            
            // On failure only the loading flag is cleared and nothing is cached, so a later call
            // for this style tries again.
            result.onFailure {
                _uiState.update { 
                    it.copy(loadingStyles = it.loadingStyles - styleType) 
                }
            }
        }
    }
    
    fun autoGenerateHappyResponse(text: String) {
        updateCurrentText(text)
        // A cached Happy reply is kept even when the text changes, because updateCurrentText
        // leaves styleResponses untouched; only clearCachedResponses or a language change removes
        // it.
        if (text.trim().isNotEmpty() && !_uiState.value.styleResponses.containsKey("Happy")) {
            getResponseForStyle("Happy")
        }
    }
    
    // Drops all cached style responses
    fun clearCachedResponses() {
        _uiState.update { it.copy(styleResponses = mapOf()) }
    }

    /**
     * Delegates entirely to autoGenerateHappyResponse, so it only ever requests the Happy style.
     */
    fun getResponse(text: String) {
        autoGenerateHappyResponse(text)
    }

}

/*
 * Pairs a role string with a list of ContentDto entries; both fields are required when decoding.
 */
package com.meldelor.aireply.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageDto(
    val role: String,
    val content: List<ContentDto>
)

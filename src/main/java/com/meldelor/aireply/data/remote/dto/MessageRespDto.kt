/*
 * Like MessageDto, but content here is one plain string rather than a list.
 */
package com.meldelor.aireply.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageRespDto(
    val role: String,
    val content: String
)

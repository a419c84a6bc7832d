/*
 * A serializable piece of content holding a type label and text.
 */
package com.meldelor.aireply.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContentDto(
    val type: String,
    val text: String
)

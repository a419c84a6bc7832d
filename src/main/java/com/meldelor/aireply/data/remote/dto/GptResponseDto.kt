/*
 * Holds an id and a list of Choice values for kotlinx serialization; both fields are required.
 */
package com.meldelor.aireply.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GptResponseDto(
    val id: String,
    val choices: List<Choice>
)

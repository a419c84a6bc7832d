/*
 * One serializable reply entry; its message comes from the JSON key message.
 */
package com.meldelor.aireply.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Choice(
    val index: Int,
    @SerialName("message")
    val messageRespDto: MessageRespDto
)

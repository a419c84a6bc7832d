/*
 * Holds a type label with its list of candidate reply strings.
 */
package com.meldelor.aireply.domain.model

data class ResponseType(
    val type: String,
    val responses: List<String>
)

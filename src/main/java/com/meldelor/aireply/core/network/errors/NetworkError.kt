package com.meldelor.aireply.core.network.errors

/**
 * What went wrong with a request, as GptApi maps it from the response status or an I/O failure.
 */
enum class NetworkError {
    ServiceUnavailable,
    ServerError,
    ClientError,
    UnknownError
}

class NetworkException(val error: NetworkError) : Exception(error.name)

package com.meldelor.aireply.core.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers the network layer switches to; io runs blocking and network work.
 */
class CoroutineDispatchers(
    val io: CoroutineDispatcher = Dispatchers.IO
)

val coroutineDispatchers = CoroutineDispatchers()

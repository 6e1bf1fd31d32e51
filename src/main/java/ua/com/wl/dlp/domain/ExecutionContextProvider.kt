package ua.com.wl.dlp.domain

import kotlin.coroutines.CoroutineContext
import ua.com.wl.utils.AppDispatchers

/** Where use cases run their calls. */
open class ExecutionContextProvider(val io: CoroutineContext = AppDispatchers.io)

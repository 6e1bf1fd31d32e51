/*
 * Names the standard coroutine dispatchers in one place; background maps to Dispatchers.Default,
 * the shared pool for CPU-bound work.
 */
package ua.com.wl.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object AppDispatchers {
    val main: MainCoroutineDispatcher = Dispatchers.Main
    val background: CoroutineDispatcher = Dispatchers.Default
    val io: CoroutineDispatcher = Dispatchers.IO
}

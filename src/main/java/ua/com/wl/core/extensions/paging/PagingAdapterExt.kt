/*
 * Adapter helpers for emptiness and for reloads that can be awaited.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first

fun RecyclerView.Adapter<*>.isEmpty(): Boolean = itemCount == 0

/** Reloads the list and suspends until the reload has ended. */
suspend fun PagingDataAdapter<*, *>.awaitRefresh() {
    refresh()
    // dropWhile skips states until the refresh reports Loading, so a finished state left from the
    // previous load cannot end the wait early.
    loadStateFlow.dropWhile { it.refresh !is LoadState.Loading }.first { it.refresh !is LoadState.Loading }
}

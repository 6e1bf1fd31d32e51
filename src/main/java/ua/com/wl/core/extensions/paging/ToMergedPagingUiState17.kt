/*
 * Merges two load-state snapshots into one PagingUiState with the same branches as
 * mergePagingStates, written inline, converting the first with thisAdapter and the second with
 * pagingAdapter.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

private class ToMergedPagingUiState17(
        private val thisAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        private val pagingAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>
) : Function2<CombinedLoadStates?, CombinedLoadStates?, PagingUiState> {

    override fun invoke(p1: CombinedLoadStates?, p2: CombinedLoadStates?): PagingUiState {
        // A null side is skipped, so a source with no snapshot yet leaves the other side
        // unchanged, and both null give Initial.
        return when {
            p1 != null && p2 != null -> {
                mergeUiStates(p1.toPagingUiState(thisAdapter), p2.toPagingUiState(pagingAdapter))
            }
            p1 != null && p2 == null -> {
                p1.toPagingUiState(thisAdapter)
            }
            p1 == null && p2 != null -> {
                p2.toPagingUiState(pagingAdapter)
            }
            else -> PagingUiState.Initial
        }
    }
}

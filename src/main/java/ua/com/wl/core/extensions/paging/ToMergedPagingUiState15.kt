/*
 * Two-argument function form of mergePagingStates: invoke merges two load-state snapshots,
 * converting the first with thisAdapter and the second with firstAdapter, and gives Initial when
 * both are null.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

private class ToMergedPagingUiState15(
        private val thisAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        private val firstAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>
) : Function2<CombinedLoadStates?, CombinedLoadStates?, PagingUiState> {

    override fun invoke(p1: CombinedLoadStates?, p2: CombinedLoadStates?): PagingUiState {
        return thisAdapter.mergePagingStates(firstAdapter, p1, p2)
    }
}

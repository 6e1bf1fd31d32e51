/*
 * Wraps mergePagingStates as a two-argument function, where invoke converts the first snapshot
 * with thisAdapter and the second with firstAdapter, merges them, and gives Initial when both are
 * null.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

private class ToMergedPagingUiState7(
        private val thisAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        private val firstAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>
) : Function2<CombinedLoadStates?, CombinedLoadStates?, PagingUiState> {

    override fun invoke(p1: CombinedLoadStates?, p2: CombinedLoadStates?): PagingUiState {
        return thisAdapter.mergePagingStates(firstAdapter, p1, p2)
    }
}

/*
 * Two-argument function form of mergeWithLoadState: invoke adds the given load states to the
 * incoming state and checks emptiness on the held secondAdapter.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

private class ToMergedPagingUiState16(
        private val secondAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>
) : Function2<PagingUiState?, CombinedLoadStates?, PagingUiState> {

    override fun invoke(p1: PagingUiState?, p2: CombinedLoadStates?): PagingUiState {
        return p1.mergeWithLoadState(secondAdapter, p2)
    }
}

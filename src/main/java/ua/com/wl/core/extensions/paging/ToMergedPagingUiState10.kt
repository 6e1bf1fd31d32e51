/*
 * Wraps mergeWithLoadState as a two-argument function, where invoke folds the given load states
 * into the incoming state and uses the held thirdAdapter for emptiness checks.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

private class ToMergedPagingUiState10(
        private val thirdAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>
) : Function2<PagingUiState?, CombinedLoadStates?, PagingUiState> {

    override fun invoke(p1: PagingUiState?, p2: CombinedLoadStates?): PagingUiState {
        return p1.mergeWithLoadState(thirdAdapter, p2)
    }
}

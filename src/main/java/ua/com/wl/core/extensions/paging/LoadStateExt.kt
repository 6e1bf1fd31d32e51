/*
 * Reduces Paging load states from several PagingDataAdapters to one PagingUiState, exposed as
 * LiveData. toPagingUiState turns one CombinedLoadStates into a state. mergeUiStates merges two
 * states by a fixed precedence in which any Loading wins and Initial leaves the other side
 * unchanged. mergePagingStates seeds a fold from two adapters and mergeWithLoadState adds one
 * more, both turning null input into Initial or passing the other side through.
 * toMergedPagingUiState chains these through combine, folding seven adapters left to right.
 */
package ua.com.wl.core.extensions.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import ua.com.wl.core.extensions.coroutines.toLiveData
import ua.com.wl.core.extensions.lifecycle.combine
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException

/**
 * The receiver's states are converted with the receiver and the other states with adapter, so each
 * emptiness check looks at the adapter those states came from. A null side is ignored, and both
 * null give Initial.
 */
internal fun PagingDataAdapter<*, out RecyclerView.ViewHolder>.mergePagingStates(
        adapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        loadStates: CombinedLoadStates?,
        otherLoadStates: CombinedLoadStates?
): PagingUiState {
    return when {
        loadStates != null && otherLoadStates != null -> {
            // The receiver's state goes in as previous, which only decides the outcome when both
            // sides are Error.
            mergeUiStates(loadStates.toPagingUiState(this), otherLoadStates.toPagingUiState(adapter))
        }
        loadStates != null && otherLoadStates == null -> {
            loadStates.toPagingUiState(this)
        }
        loadStates == null && otherLoadStates != null -> {
            otherLoadStates.toPagingUiState(adapter)
        }
        else -> PagingUiState.Initial
    }
}

/**
 * Adds one adapter's states to an already folded state. A null receiver with non-null states gives
 * the converted states, a non-null receiver with null states is returned unchanged, and both null
 * give Initial.
 */
internal fun PagingUiState?.mergeWithLoadState(
        adapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        loadStates: CombinedLoadStates?
): PagingUiState {
    return when {
        this != null && loadStates != null -> {
            mergeUiStates(this, loadStates.toPagingUiState(adapter))
        }
        this == null && loadStates != null -> {
            loadStates.toPagingUiState(adapter)
        }
        this == null -> PagingUiState.Initial
        else -> this
    }
}

/**
 * Initial is neutral and a Loading on either side wins; two Loadings stay refreshing only if both
 * are, so Loading(true) with Loading(false) gives Loading(false). Two NotLoadings are empty and at
 * the end of pagination only if both are, so NotLoading(true, true) with NotLoading(false, true)
 * gives NotLoading(false, true). In either order, Error beats an empty NotLoading but loses to a
 * non-empty one, and two Errors keep previous.
 */
internal fun mergeUiStates(previous: PagingUiState, current: PagingUiState): PagingUiState {
    return when (previous) {
        is PagingUiState.Initial -> when (current) {
            is PagingUiState.Initial -> PagingUiState.Initial
            is PagingUiState.NotLoading,
            is PagingUiState.Error,
            is PagingUiState.Loading -> current
        }
        is PagingUiState.NotLoading -> when (current) {
            is PagingUiState.Initial -> previous
            is PagingUiState.NotLoading -> PagingUiState.NotLoading(
                    previous.isEmpty && current.isEmpty,
                    previous.endOfPagination && current.endOfPagination
            )
            is PagingUiState.Error -> if (previous.isEmpty) current else previous
            is PagingUiState.Loading -> current
        }
        is PagingUiState.Loading -> when (current) {
            is PagingUiState.Initial,
            is PagingUiState.NotLoading,
            is PagingUiState.Error -> previous
            is PagingUiState.Loading -> PagingUiState.Loading(previous.refreshing && current.refreshing)
        }
        is PagingUiState.Error -> when (current) {
            is PagingUiState.Initial -> previous
            is PagingUiState.NotLoading -> if (current.isEmpty) previous else current
            is PagingUiState.Error -> previous
            is PagingUiState.Loading -> current
        }
    }
}

// Folds the load states of this adapter and the six given adapters into a single UI state.
fun PagingDataAdapter<*, out RecyclerView.ViewHolder>.toMergedPagingUiState(
        firstAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        secondAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        thirdAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        fourthAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        fifthAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        sixthAdapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>,
        coroutineContext: CoroutineContext
): LiveData<PagingUiState> {
    // Starts the chain with this adapter and firstAdapter, and each later step adds one adapter to
    // the result before it, so adapter order fixes which Error survives when several fail.
    val first = combine(
            loadStateFlow.toLiveData(coroutineContext),
            firstAdapter.loadStateFlow.toLiveData(coroutineContext)
    ) { loadStates: CombinedLoadStates?, otherLoadStates: CombinedLoadStates? ->
        mergePagingStates(firstAdapter, loadStates, otherLoadStates)
    }
    val second = combine(
            first,
            secondAdapter.loadStateFlow.toLiveData(coroutineContext)
    ) { state: PagingUiState?, loadStates: CombinedLoadStates? ->
        state.mergeWithLoadState(secondAdapter, loadStates)
    }
    val third = combine(
            second,
            thirdAdapter.loadStateFlow.toLiveData(coroutineContext)
    ) { state: PagingUiState?, loadStates: CombinedLoadStates? ->
        state.mergeWithLoadState(thirdAdapter, loadStates)
    }
    val fourth = combine(
            third,
            fourthAdapter.loadStateFlow.toLiveData(coroutineContext)
    ) { state: PagingUiState?, loadStates: CombinedLoadStates? ->
        state.mergeWithLoadState(fourthAdapter, loadStates)
    }
    val fifth = combine(
            fourth,
            fifthAdapter.loadStateFlow.toLiveData(coroutineContext)
    ) { state: PagingUiState?, loadStates: CombinedLoadStates? ->
        state.mergeWithLoadState(fifthAdapter, loadStates)
    }
    return combine(
            fifth,
            sixthAdapter.loadStateFlow.toLiveData(coroutineContext)
    ) { state: PagingUiState?, loadStates: CombinedLoadStates? ->
        state.mergeWithLoadState(sixthAdapter, loadStates)
    }
}

/**
 * Single-adapter form with no merging, where each load state emission is converted with this
 * adapter supplying the emptiness check.
 */
fun PagingDataAdapter<*, out RecyclerView.ViewHolder>.toPagingUiStateLiveData(
        coroutineContext: CoroutineContext
): LiveData<PagingUiState> =
        loadStateFlow.toLiveData(coroutineContext).map { it.toPagingUiState(this) }

/**
 * Checks run in a fixed priority: any Loading first, then the first Error among refresh, append
 * and prepend, then the all-NotLoading case. A null adapter counts as not empty.
 */
internal fun CombinedLoadStates.toPagingUiState(adapter: PagingDataAdapter<*, out RecyclerView.ViewHolder>?): PagingUiState {
    val refresh = this.refresh
    // Only a refresh gives Loading(true), while append or prepend give Loading(false).
    if (refresh is LoadState.Loading) {
        return PagingUiState.Loading(true)
    }
    val append = this.append
    if (append is LoadState.Loading) {
        return PagingUiState.Loading(false)
    }
    val prepend = this.prepend
    if (prepend is LoadState.Loading) {
        return PagingUiState.Loading(false)
    }

    val error = when {
        refresh is LoadState.Error -> refresh.error
        append is LoadState.Error -> append.error
        prepend is LoadState.Error -> prepend.error
        else -> null
    }
    if (error != null) {
        // NoElementsException is shown as an empty, finished list rather than an error, so refresh
        // failing with it gives NotLoading(true, true).
        return if (error is NoElementsException) {
            PagingUiState.NotLoading(true, true)
        } else {
            PagingUiState.Error(error)
        }
    }

    if (refresh is LoadState.NotLoading && append is LoadState.NotLoading && prepend is LoadState.NotLoading) {
        // Pagination counts as ended when refresh or append reports endOfPaginationReached, and
        // prepend's flag is not read.
        return PagingUiState.NotLoading(adapter?.isEmpty() ?: false, refresh.endOfPaginationReached || append.endOfPaginationReached)
    }

    return PagingUiState.Initial
}

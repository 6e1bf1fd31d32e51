package ua.com.wl.presentation.screens.home

import androidx.paging.PagingData

import kotlinx.coroutines.CoroutineScope

class PagingDataCollector(
    private val outer: HomeFragment.PagingObserver,
    private val pagingData: PagingData<Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // submitData suspends until this PagingData is replaced or its collection is cancelled.
        outer.outer.outer.pagedAdapter.submitData(pagingData)
    }
}

/*
 * Suspend action that submits the captured PagingData to the fragment's news adapter, reached
 * through the observer's session. It ignores its scope.
 */
package ua.com.wl.presentation.screens.home

import androidx.paging.PagingData

import kotlinx.coroutines.CoroutineScope

class PagingDataCollector(
    private val observer: HomeFragment.PagingObserver,
    private val pagingData: PagingData<Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        observer.session.fragment.newsAdapter.submitData(pagingData)
    }
}

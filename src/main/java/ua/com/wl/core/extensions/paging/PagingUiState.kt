/*
 * A paged list's screen state: not started, loading, loaded, or failed with its error.
 */
package ua.com.wl.core.extensions.paging

sealed class PagingUiState {
    object Initial : PagingUiState()
    data class Loading(val refreshing: Boolean) : PagingUiState()
    data class NotLoading(val isEmpty: Boolean, val endOfPagination: Boolean) : PagingUiState()
    data class Error(val error: Throwable) : PagingUiState()
}

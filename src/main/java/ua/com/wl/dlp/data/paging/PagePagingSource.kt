/*
 * Adapts a suspend page loader to Paging 3: each load asks for a page number and size, and the
 * loader's Result becomes a page, an error, or NoElementsException.
 */
package ua.com.wl.dlp.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ua.com.wl.dlp.data.api.responses.Page
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException

/**
 * Pages an API list by page number, from 1. An empty first page ends the list with
 * NoElementsException, which the screens show as an empty list.
 */
open class PagePagingSource<T : Any>(
    private val loadPage: suspend (page: Int, count: Int) -> Result<Page<T>?>
) : PagingSource<Int, T>() {

    /**
     * No refresh key, so a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val pageNumber = params.key ?: 1
        return when (val result = loadPage(pageNumber, params.loadSize)) {
            is Result.Error -> LoadResult.Error(result.error)
            is Result.Success -> {
                val page = result.data
                // A null page gives NoElementsException on any page. An empty page after the first
                // is returned as a page like any other.
                if (page == null || (pageNumber == 1 && page.items.isEmpty())) LoadResult.Error(NoElementsException())
                else LoadResult.Page(page.items, null, page.next)
            }
        }
    }
}

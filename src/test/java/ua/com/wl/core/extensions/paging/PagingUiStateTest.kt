/*
 * Checks how paging load states become a PagingUiState in three ways: one adapter's
 * CombinedLoadStates mapped to a state, two states merged by mergeUiStates, and seven section
 * adapters merged into one LiveData. Adapter and Source are the smallest paging pieces that let a
 * real Pager drive an adapter. The load helper starts each Pager in the shared MainScope, idle()
 * drains the main looper so the results arrive, and the merge test cancels that scope in finally
 * so no collection outlives it.
 */
package ua.com.wl.core.extensions.paging

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException

@RunWith(RobolectricTestRunner::class)
class PagingUiStateTest {

    /**
     * Items are compared by equality, and view holders wrap a bare View because the tests read
     * only load states and never look at rows.
     */
    class Adapter : PagingDataAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(a: String, b: String) = a == b
        override fun areContentsTheSame(a: String, b: String) = a == b
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    /**
     * Every load returns the same preset result, whether that is a page or an error; a null
     * refresh key makes any refresh start with no key.
     */
    class Source(private val result: PagingSource.LoadResult<Int, String>) : PagingSource<Int, String>() {
        override fun getRefreshKey(state: PagingState<Int, String>): Int? = null
        override suspend fun load(params: LoadParams<Int>) = result
    }

    private val scope = MainScope()

    /**
     * Each call collects a new Pager; the newest submitData replaces the adapter's earlier data,
     * so loading an adapter a second time overrides its first result.
     */
    private fun PagingDataAdapter<String, *>.load(result: PagingSource.LoadResult<Int, String>) {
        scope.launch { Pager(PagingConfig(10)) { Source(result) }.flow.collectLatest { submitData(it) } }
    }

    /**
     * Both keys are null, so paging sees the page as having nothing before or after it.
     */
    private fun page(vararg items: String) = PagingSource.LoadResult.Page<Int, String>(items.toList(), null, null)

    /**
     * Paging finishes its work off the main thread and posts the results back, so the looper is
     * drained twenty times with short sleeps in between to let that handoff finish.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    /**
     * The source states are the same as the combined ones and there is no mediator; when no append
     * or prepend is given, it is not loading and its end is not reached.
     */
    private fun states(refresh: LoadState, append: LoadState = idle(false), prepend: LoadState = idle(false)) =
        CombinedLoadStates(refresh, prepend, append, LoadStates(refresh, prepend, append), null)

    private fun idle(end: Boolean) = LoadState.NotLoading(end)

    @Test
    fun sevenSectionsMergeIntoOneStateThatIgnoresAnErrorBesideItems() {
        try {
            val adapters = List(7) { Adapter() }
            val merged = adapters[0].toMergedPagingUiState(
                adapters[1], adapters[2], adapters[3], adapters[4], adapters[5], adapters[6], Dispatchers.Main
            )
            var state: PagingUiState? = null
            merged.observeForever { state = it }
            // Sections 2 to 6 load empty pages.
            adapters.drop(2).forEach { it.load(page()) }
            // NoElementsException counts as an empty result rather than an error, so with all
            // seven sections empty the merged state is NotLoading(true, true).
            adapters[1].load(PagingSource.LoadResult.Error(NoElementsException()))
            idle()
            assertEquals(PagingUiState.NotLoading(true, true), state)

            // An ordinary IOException while every other section is still empty makes the merged
            // state an Error.
            adapters[1].load(PagingSource.LoadResult.Error(IOException("offline")))
            idle()
            assertEquals(PagingUiState.Error::class, state!!::class)

            // Once one section has an item, the error in another section is ignored and the merge
            // gives NotLoading(false, true).
            adapters[0].load(page("news"))
            idle()
            assertEquals(PagingUiState.NotLoading(false, true), state)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun loadStatesMapLoadingBeforeErrorsBeforeIdle() {
        val empty = Adapter()
        val error = IOException("offline")
        assertEquals(PagingUiState.Loading(true), states(LoadState.Loading, append = LoadState.Error(error)).toPagingUiState(empty))
        assertEquals(PagingUiState.Loading(false), states(LoadState.Error(error), prepend = LoadState.Loading).toPagingUiState(empty))
        assertEquals(PagingUiState.Error(error), states(idle(false), append = LoadState.Error(error)).toPagingUiState(empty))
        assertEquals(
            PagingUiState.NotLoading(true, true),
            states(LoadState.Error(NoElementsException())).toPagingUiState(empty)
        )
        assertEquals(PagingUiState.NotLoading(true, true), states(idle(false), append = idle(true)).toPagingUiState(empty))
        // A null adapter is accepted; with only prepend at its end, the result is
        // NotLoading(false, false).
        assertEquals(PagingUiState.NotLoading(false, false), states(idle(false), prepend = idle(true)).toPagingUiState(null))
    }

    @Test
    fun mergeRulesGiveTheSameResultEitherWay() {
        val error = PagingUiState.Error(IOException())
        val empty = PagingUiState.NotLoading(true, true)
        val items = PagingUiState.NotLoading(false, false)
        // Initial gives way to any other state, Loading beats Error, Error beats an empty result
        // but not items, and an empty result merged with items counts as not empty.
        val cases = listOf(
            Triple(PagingUiState.Initial, PagingUiState.Initial, PagingUiState.Initial),
            Triple(PagingUiState.Initial, items, items),
            Triple(PagingUiState.Loading(true), error, PagingUiState.Loading(true)),
            Triple(PagingUiState.Loading(true), PagingUiState.Loading(false), PagingUiState.Loading(false)),
            Triple(empty, error, error),
            Triple(items, error, items),
            Triple(empty, items, PagingUiState.NotLoading(false, false)),
        )
        for ((a, b, expected) in cases) {
            assertEquals("$a + $b", expected, mergeUiStates(a, b))
            assertEquals("$b + $a", expected, mergeUiStates(b, a))
        }
        val adapter = Adapter()
        // Null load states leave Initial in place; a null receiver becomes Initial, and a non-null
        // state is kept as it is.
        assertEquals(PagingUiState.Initial, adapter.mergePagingStates(adapter, null, null))
        assertEquals(PagingUiState.Initial, null.mergeWithLoadState(adapter, null))
        assertEquals(items, items.mergeWithLoadState(adapter, null))
        assertEquals(PagingUiState.Loading(true), adapter.mergePagingStates(adapter, null, states(LoadState.Loading)))
    }
}

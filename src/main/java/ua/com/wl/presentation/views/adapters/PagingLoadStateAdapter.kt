/*
 * Appends a footer item to a Paging list that shows a bare ProgressBar only while a page is
 * loading. The bar has nothing to bind, and the NotLoading and Error states show no item at all.
 */
package ua.com.wl.presentation.views.adapters

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The end of a paged list: a progress bar while the next page loads. */
class PagingLoadStateAdapter : LoadStateAdapter<PagingLoadStateAdapter.LoadStateViewHolder>() {
    class LoadStateViewHolder(view: ProgressBar) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = LoadStateViewHolder(ProgressBar(parent.context))

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {}

    override fun displayLoadStateAsItem(loadState: LoadState) = loadState is LoadState.Loading
}

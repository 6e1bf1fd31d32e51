/*
 * Swipe-to-refresh handler for the home fragment. It starts one coroutine per adapter in the
 * fragment's view scope, six in all, so each awaitRefresh suspends on its own.
 */
package ua.com.wl.presentation.screens.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ua.com.wl.core.extensions.lifecycle.viewScope
import ua.com.wl.core.extensions.paging.awaitRefresh

import kotlinx.coroutines.launch

class HomeFragmentOnRefreshListener(private val fragment: HomeFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // None of the jobs is joined, so onRefresh returns at once.
        fragment.viewScope().launch { fragment.newsAdapter.awaitRefresh() }
        fragment.viewScope().launch { fragment.noveltiesAdapter.awaitRefresh() }
        fragment.viewScope().launch { fragment.promotionsAdapter.awaitRefresh() }
        fragment.viewScope().launch { fragment.cashBackAdapter.awaitRefresh() }
        fragment.viewScope().launch { fragment.couponsAdapter.awaitRefresh() }
        fragment.viewScope().launch { fragment.discountsAdapter.awaitRefresh() }
    }
}

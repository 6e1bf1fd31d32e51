/*
 * Checks that list adapters report clicks. TransactionsHistoryAdapter passes the tapped item, and
 * RanksViewPagerAdapter passes the tapped page's index. Views are shown in a bare
 * AppCompatActivity, and the main looper is drained after showing and after each click so that
 * layout and posted click handling finish before anything is asserted.
 */
package ua.com.wl.presentation.screens

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.domain.models.history.TransactionHistoryItem
import ua.com.wl.domain.models.rank.RankItem
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryAdapter
import ua.com.wl.presentation.screens.ranks.RanksViewPagerAdapter

@RunWith(RobolectricTestRunner::class)
class ItemClickActionsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show(view: View) {
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTransactionClickReportsItsItem() {
        val items = listOf(TransactionHistoryItem(1, "Gold ring", 42), TransactionHistoryItem(2, "Silver chain", 13))
        val clicked = mutableListOf<TransactionHistoryItem>()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = TransactionsHistoryAdapter(items) { clicked += it }
        }
        show(list)
        // Child 1 is the second row once layout is done, so the callback must receive items[1].
        click(list.getChildAt(1))
        assertEquals(listOf(items[1]), clicked)
    }

    @Test
    fun aRankClickReportsItsIndex() {
        val ranks = listOf(RankItem("Silver", 0), RankItem("Gold", 10000), RankItem("Platinum", 50000))
        val clicked = mutableListOf<Int>()
        val pager = ViewPager2(activity).apply { adapter = RanksViewPagerAdapter(ranks) { clicked += it } }
        show(pager)
        // Without smooth scrolling the pager moves at once. ViewPager2's first child is its
        // internal RecyclerView, which lets the page be found by adapter position.
        pager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pages = pager.getChildAt(0) as RecyclerView
        click(pages.findViewHolderForAdapterPosition(2)!!.itemView)
        // The rank callback gets the index, not the RankItem.
        assertEquals(listOf(2), clicked)
    }
}

/*
 * Drives HomeFragment inside MainActivity against Device's server data. start() can edit the seed
 * JSON before launch and returns the primary fragment. texts() reads each laid-out row's
 * itemTitle, click() taps a view in a row and then drains, and landedOn() checks the destination,
 * captures its arguments and pops back so the next check starts on home. The tests cover the shop,
 * card and profile header, the sections, refresh, navigation arguments, paging, a missing rank,
 * the closed-shop warning and the case with no current shop.
 */
package ua.com.wl.presentation.screens.home

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.domain.models.shop.NewsItem
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.state.QrCodeDownloadState
import ua.com.wl.stubs.Device
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var activity: MainActivity

    private fun start(data: JsonObject.() -> Unit = {}): HomeFragment {
        activity = Device.start(data = data)
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    /**
     * Only laid-out children are read, so a long list yields just the rows that are currently
     * shown.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.itemTitle)!!.text.toString() }

    private fun RecyclerView.click(position: Int, view: Int = R.id.itemTitle) {
        getChildAt(position).findViewById<View>(view)!!.performClick()
        Device.idle()
    }

    /**
     * Arguments are read before popBackStack, because popping drops the entry that holds them.
     */
    private fun landedOn(destination: Int): Map<String, Any?> {
        assertEquals(destination, activity.navController.currentDestination?.id)
        val arguments = activity.navController.currentBackStackEntry!!.arguments!!
        activity.navController.popBackStack()
        Device.idle()
        return arguments.keySet().associateWith { arguments.get(it) }
    }

    @Test
    fun homeShowsTheShopCardProfileAndSectionsAndRefreshes() {
        val home = start()
        val binding = home.binding!!
        assertEquals("Yuvelir Capital on Khreshchatyk", binding.shopName.text.toString())
        assertEquals("Gold card · 250 bonuses", binding.rankText.text.toString())
        assertEquals("Olena Koval", binding.profileName.text.toString())
        assertEquals(listOf("Autumn collection is here", "Engraving is free this week"), binding.newsSection.list.texts())
        assertEquals(listOf("Gold ring · 4200.0", "Silver chain · 1350.5"), binding.noveltiesSection.list.texts())
        assertEquals(listOf("Chains · 25%", "Rings · 10%", "Every purchase · 5%"), binding.promotionsSection.list.texts())
        assertEquals(listOf("Free cleaning"), binding.couponsSection.list.texts())
        // Discounts and cash-back each show a subset of the promotions entries.
        assertEquals(listOf("Chains · 25%", "Rings · 10%"), binding.discountsSection.list.texts())
        assertEquals(listOf("Every purchase · 5%"), binding.cashBackSection.list.texts())
        assertFalse(binding.swipeRefreshLayout.isRefreshing)
        assertEquals(QrCodeDownloadState.SUCCESS, home.viewModel!!.qrCode.value)

        // The server data is edited in place and the refresh listener is called directly; after
        // draining, the first news row shows the new title, so a refresh reloads from the server.
        Device.server.list("news")[0].addProperty("title", "Winter collection is here")
        HomeFragmentOnRefreshListener(home).onRefresh()
        Device.idle()
        assertEquals("Winter collection is here", binding.newsSection.list.texts()[0])
    }

    @Test
    fun eachHandlerOpensItsDestinationWithItsArguments() {
        val binding = start().binding!!
        binding.noveltiesSection.list.click(0)
        // A novelty click passes its offer id, shop id and two cart flags, while a cash-back click
        // passes promo_id together with the shop id.
        assertEquals(mapOf("offer_id" to 11, "shop_id" to 1, "is_cart_enabled" to true, "is_pre_order_allowed" to true), landedOn(R.id.offer))
        binding.cashBackSection.list.click(0)
        assertEquals(33 to 1, landedOn(R.id.offer).let { it["promo_id"] to it["shop_id"] })
        binding.newsSection.allButton.performClick()
        assertEquals(mapOf("source" to "shop"), landedOn(R.id.newsFeed))
        // Every remaining button opens its destination with no arguments.
        val opens = mapOf(
            binding.noveltiesSection.allButton to R.id.noveltyOffers,
            binding.promotionsSection.allButton to R.id.promotions,
            binding.couponsSection.allButton to R.id.coupons,
            binding.bookButton to R.id.book,
            binding.historyButton to R.id.transactionsHistory,
            binding.shopName to R.id.selectShop,
            binding.rankText to R.id.ranks,
        )
        for ((view, destination) in opens) {
            view.performClick()
            Device.idle()
            assertTrue(landedOn(destination).isEmpty())
        }
    }

    @Test
    fun aSectionPagesThroughItsItemsOnceInOrder() {
        // Thirty-three news items with ids from 100 are added after the two seeded ones.
        val titles = (3..35).map { "News $it" }
        val list = start {
            titles.forEachIndexed { i, title ->
                getAsJsonArray("news").add(JsonObject().apply { addProperty("id", 100 + i); addProperty("shop_id", 1); addProperty("title", title) })
            }
        }.binding!!.newsSection.list
        val adapter = list.adapter as HomeItemsAdapter<*>
        // Scrolling to the last loaded row triggers an append, and the loop stops when the item
        // count stops growing; the snapshot must then list every title once and in order.
        do {
            val loaded = adapter.itemCount
            list.scrollToPosition(loaded - 1)
            Device.idle()
        } while (adapter.itemCount > loaded)
        assertEquals(listOf("Autumn collection is here", "Engraving is free this week") + titles, adapter.snapshot().map { (it as NewsItem).title })
    }

    @Test
    fun withoutARankTheCardTabIsDisabled() {
        // With a null rank, the card text shows a placeholder, tapping it stays on home, and the
        // card tab in the bottom navigation is disabled.
        val binding = start { add("rank", JsonNull.INSTANCE) }.binding!!
        assertEquals("No card yet", binding.rankText.text.toString())
        binding.rankText.performClick()
        Device.idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        assertFalse(activity.bottomNavigation.menu.findItem(R.id.nav_item_card).isEnabled)
    }

    @Test
    fun preOrderCountsTheOfferAndWarnsOnceForAClosedShop() {
        // closes_at on the first shop is set so that the shop counts as closed.
        val home = start { getAsJsonArray("shops")[0].asJsonObject.addProperty("closes_at", "00:00") }
        val offers = home.binding!!.noveltiesSection.list
        // The first plus tap shows the work-schedule dialog; after it is dismissed, a second tap
        // does not show it again, yet both taps are counted.
        offers.click(0, R.id.plusButton)
        assertTrue(home.workScheduleDialog!!.isShowing)
        home.workScheduleDialog!!.dismiss()
        offers.click(0, R.id.plusButton)
        assertFalse(home.workScheduleDialog!!.isShowing)
        // The cart counter is read on Dispatchers.IO, blocking until it returns; shop 1, offer 11
        // must have a count of 2.
        val counter = runBlocking(Dispatchers.IO) { Device.app().container.database.cartDao().getCounter(1, 11) }
        assertEquals(2, counter.count)
    }

    @Test
    fun withoutACurrentShopTheShopSectionsAreEmpty() {
        // These system properties switch the app's shop configuration for this test only and are
        // cleared in finally so they do not reach other tests.
        System.setProperty("app.multi_shop", "true")
        System.setProperty("app.shop_selection_required", "true")
        try {
            val binding = start().binding!!
            assertEquals("Choose a shop", binding.shopName.text.toString())
            // With no shop chosen, every listed shop section has zero items.
            for (section in listOf(binding.newsSection, binding.noveltiesSection, binding.promotionsSection, binding.discountsSection, binding.cashBackSection)) {
                assertEquals(0, section.list.adapter!!.itemCount)
            }
        } finally {
            System.clearProperty("app.multi_shop")
            System.clearProperty("app.shop_selection_required")
        }
    }
}

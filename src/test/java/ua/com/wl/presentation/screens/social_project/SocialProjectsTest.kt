/*
 * Robolectric tests of the social project screens: the tabbed lists, the detail screen with its
 * links, info sheet and animation, the donation sheet and its refusals, and the paging source on
 * its own. Each test starts the app through Device, which reloads the server's data. The balances
 * and totals asserted are therefore those of the data file plus only this test's donations.
 * Helpers find fragments in the nav host and read a RecyclerView's rows as text.
 */
package ua.com.wl.presentation.screens.social_project

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ua.com.wl.dlp.data.paging.SocialProjectPagingSource
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragment
import ua.com.wl.presentation.screens.social_project.social_project_list.SocialProjectsListFragment
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.stubs.Device
import ua.com.wl.yuvelircapital.R
import ua.com.wl.yuvelircapital.databinding.ToParticipateInSocialProjectBinding

@RunWith(RobolectricTestRunner::class)
class SocialProjectsTest {
    private lateinit var activity: MainActivity

    private fun fragments(): List<Fragment> =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments

    /**
     * Covers only the rows laid out as children, and casts each one to TextView, so a row of any
     * other view type fails.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    private fun detail(id: Int): SocialProjectDetailFragment {
        // Opens the detail screen straight from start, with the project id as its argument; single
        // fails unless it is the nav host's only fragment.
        activity = Device.start("socialProjectDetailFragment", Bundle().apply { putInt("social_project_id", id) })
        return fragments().single() as SocialProjectDetailFragment
    }

    private fun openSheet(detail: SocialProjectDetailFragment): ToParticipateInSocialProjectBinding {
        detail.binding!!.donateButton.performClick()
        Device.idle()
        // The donation sheet is looked up by its type among the nav host's fragments, not as a
        // dialog.
        return fragments().filterIsInstance<ToParticipateInSocialProjectFragment>().single().binding as ToParticipateInSocialProjectBinding
    }

    private fun ToParticipateInSocialProjectBinding.type(amount: String) {
        amountEditText.setText(amount)
        // 700 ms of main-looper time lets delayed work from the amount field run before the caller
        // reads the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
    }

    private fun donate(detail: SocialProjectDetailFragment, amount: String) {
        val sheet = openSheet(detail)
        sheet.type(amount)
        sheet.donateButton.performClick()
        Device.idle()
    }

    @Test
    fun tabsListTheProjectsOfTheProfilesCityAndOpenOne() {
        activity = Device.start("socialProjectsFragment")
        val lists = fragments().single().childFragmentManager.fragments.filterIsInstance<SocialProjectsListFragment>()
            .sortedBy { !it.requireArguments().getBoolean("is_active") }
        val active = lists[0].binding!!.recyclerView
        assertEquals(listOf("Warm winter for children · 1200 of 5000"), active.texts())
        assertEquals(listOf("Hospital equipment · 8000 of 8000", "Park clean-up · 150 of 1000"), lists[1].binding!!.recyclerView.texts())

        active.getChildAt(0).performClick()
        Device.idle()
        assertEquals(R.id.socialProjectDetailFragment, activity.navController.currentDestination?.id)
        assertEquals(51, activity.navController.currentBackStackEntry!!.arguments!!.getInt("social_project_id"))
    }

    @Test
    fun detailShowsTheProjectItsLinksAndHowItWorks() {
        val detail = detail(51)
        val binding = detail.binding!!
        assertEquals("Warm winter for children", binding.titleText.text.toString())
        assertEquals("Collected 1200 of 5000", binding.collectedText.text.toString())
        assertEquals(listOf("https://example.org/winter", "https://example.org/winter/report"), binding.recyclerView.texts())
        binding.recyclerView.getChildAt(1).performClick()
        // A link click must start an ACTION_VIEW activity for the clicked URL, read back from the
        // application's shadow.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/winter/report", opened.action to opened.dataString)

        // The listener returns true for the info item, and the sheet it opens lists three entries.
        assertTrue(detail.getToolbarContent().menuItemListener!!(RoboMenuItem(R.id.menu_item_info)))
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(3, sheet.findViewById<ListView>(R.id.listView)!!.adapter.count)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAnimationIsTintedInTheBrandColor() {
        val animation = detail(51).binding!!.lottieAnimationView
        val bitmap = Bitmap.createBitmap(animation.width, animation.height, Bitmap.Config.ARGB_8888)
        animation.draw(Canvas(bitmap))
        assertEquals(activity.getColor(R.color.colorBranded), bitmap.getPixel(animation.width / 2, animation.height / 2))
    }

    @Test
    fun aDonationIsRecordedClosesTheSheetAndRefreshesTheProject() {
        val detail = detail(51)
        donate(detail, "150")
        assertTrue(fragments().none { it is ToParticipateInSocialProjectFragment })
        // 1200 collected plus the 150 donated gives 1350 on the server. The balance drops by 150
        // to 850, so it began at 1000. The detail text then shows the refreshed 1350.
        assertEquals(1350L, Device.server.list("social_projects")[0]["collected"].asLong)
        assertEquals(850L, Device.server.data["balance"].asLong)
        assertEquals("Collected 1350 of 5000", detail.binding!!.collectedText.text.toString())
    }

    @Test
    fun participationNeedsMoreThanTheThreshold() {
        val sheet = openSheet(detail(51))
        sheet.type("100")
        assertEquals("Your bonuses go to the project. Donate more than 100 to take part in it.", sheet.descriptionText.text.toString())
        assertEquals(View.GONE, sheet.participatingText.visibility)
        // The threshold is strict: 100 keeps the participating text hidden, and 101 shows it.
        sheet.type("101")
        assertEquals(View.VISIBLE, sheet.participatingText.visibility)
    }

    @Test
    fun refusedDonationsShowTheirTexts() {
        // Under the server's donate rules, 5 is below project 51's min_donation and 5000 exceeds
        // the balance. Project 53 is among the finished projects in the paging test, not ACTIVE,
        // so it is denied. Each refusal must show its string in a toast.
        val cases = mapOf(
            (51 to "5") to R.string.dlp_error_social_project_min_value,
            (51 to "5000") to R.string.dlp_error_social_project_not_enough_money,
            (53 to "50") to R.string.dlp_error_social_project_do_not_have_permission,
        )
        for ((donation, text) in cases) {
            // detail restarts the app on every round, so each case starts from the reloaded
            // balance and totals.
            donate(detail(donation.first), donation.second)
            assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast())
            val sheet = fragments().filterIsInstance<ToParticipateInSocialProjectFragment>().single()
            assertTrue((sheet.viewModel as ToParticipateInSocialProjectFragmentVM).donationState.value is UpdateState.Error)
        }
        // No refusal may add anything to the donations list.
        assertEquals(0, Device.server.data.getAsJsonArray("donations").size())
    }

    @Test
    fun thePagingSourcePagesUntilTheLastPage() {
        Device.start()
        val interactor = Device.app().container.socialProjectInteractor
        // Loads one page directly with a Refresh whose key is the page number and whose load size
        // is 1, blocking on the IO dispatcher.
        fun load(status: SocialProjectStatus, city: Int, page: Int) = runBlocking(Dispatchers.IO) {
            SocialProjectPagingSource(1, status, city, interactor).load(PagingSource.LoadParams.Refresh(page, 1, false))
        }
        val first = load(SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY, 1, 1) as PagingSource.LoadResult.Page
        // Project 53 is on page 1 with next key 2; page 2 holds 54 with a null next key, marking
        // the last page.
        assertEquals(listOf(53) to 2, first.data.map { it.id } to first.nextKey)
        val last = load(SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY, 1, 2) as PagingSource.LoadResult.Page
        assertEquals(listOf(54) to null, last.data.map { it.id } to last.nextKey)
        // No active projects in city 3 gives an Error carrying NoElementsException, not an empty
        // page.
        assertTrue((load(SocialProjectStatus.ACTIVE, 3, 1) as PagingSource.LoadResult.Error).throwable is NoElementsException)
    }
}

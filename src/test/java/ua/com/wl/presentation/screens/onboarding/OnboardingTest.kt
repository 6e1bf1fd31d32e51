/*
 * Drives the onboarding pager, started with a deep-link intent that carries a source extra. It
 * checks the five pages, the location request on the third page for both answers, the finish into
 * MainActivity that forwards the source and the link, and the template-dependent fourth page.
 * answerLocationRequest taps Next on the third page, checks the requested permissions and feeds
 * back a grant or a denial through the shadow activity.
 */
package ua.com.wl.presentation.screens.onboarding

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.onboarding.pages.DefaultTemplateFragment
import ua.com.wl.presentation.screens.onboarding.pages.OnboardingPagerAdapter
import ua.com.wl.presentation.screens.onboarding.pages.RetailTemplateFragment
import ua.com.wl.stubs.Device
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private lateinit var activity: MainActivity

    private fun open(): OnboardingViewPagerFragment {
        // The intent's data and source extra must come back on the MainActivity that is started at
        // the end.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("yuvelir://offer/11")).putExtra("source", "push")
        activity = Device.start("onboardingViewPagerFragment", intent = intent)
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as OnboardingViewPagerFragment
    }

    private fun OnboardingViewPagerFragment.next() {
        binding.nextButton.performClick()
        Device.idle()
    }

    @Test
    fun pagesAskForLocationOnTheThirdAndFinishIntoMainActivity() {
        val onboarding = open()
        val pager = onboarding.viewPager2
        assertEquals(5, pager.adapter!!.itemCount)
        // Two Next taps reach index 2, where the button turns into the location request with an
        // icon.
        onboarding.next()
        onboarding.next()
        assertEquals(2, pager.currentItem)
        assertEquals("Enable location", onboarding.binding.nextButton.text.toString())
        assertNotNull(onboarding.binding.nextButton.icon)

        // A denial still moves on to index 3 with geoPermission false; going back and granting
        // sets it to true.
        onboarding.answerLocationRequest(PackageManager.PERMISSION_DENIED)
        assertFalse(onboarding.geoPermission)
        assertEquals(3, pager.currentItem)
        pager.currentItem = 2
        Device.idle()
        onboarding.answerLocationRequest(PackageManager.PERMISSION_GRANTED)
        assertTrue(onboarding.geoPermission)
        assertEquals(3, pager.currentItem)
        pager.currentItem = 2
        Device.idle()
        // After a grant, the third page shows a plain Next with no icon.
        assertEquals("Next", onboarding.binding.nextButton.text.toString())
        assertNull(onboarding.binding.nextButton.icon)

        // Next on the last page starts MainActivity with the source and the link string copied
        // over, then finishes this activity.
        pager.currentItem = 4
        Device.idle()
        onboarding.next()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(activity, MainActivity::class.java), started.component)
        assertEquals("push", started.getStringExtra("source"))
        assertEquals("yuvelir://offer/11", started.getStringExtra("data_string"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipFinishesAndTheFourthPageFollowsTheTemplate() {
        val onboarding = open()
        // By default index 3 is a DefaultTemplateFragment; with app.template set to RETAIL it is a
        // RetailTemplateFragment. The property is cleared in finally.
        assertTrue(pagesOf(onboarding)[3] is DefaultTemplateFragment)
        onboarding.binding.skipButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        System.setProperty("app.template", "RETAIL")
        try {
            assertTrue(pagesOf(open())[3] is RetailTemplateFragment)
        } finally {
            System.clearProperty("app.template")
        }
    }

    /** Taps Next on the third page, which asks for location, and answers the request as the device does. */
    private fun OnboardingViewPagerFragment.answerLocationRequest(answer: Int) {
        next()
        assertEquals(2, viewPager2.currentItem)
        val device = shadowOf(this@OnboardingTest.activity)
        val request = device.nextStartedActivityForResult.intent
        assertEquals(OnboardingViewPagerFragment.permissions.toList(), request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        // The reply copies the request intent and puts the answer in two result slots.
        device.receiveResult(request, Activity.RESULT_OK, Intent(request).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(answer, answer)))
        Device.idle()
    }

    /**
     * New fragments are created from the adapter for indices 0 to 4; these are not the instances
     * on screen.
     */
    private fun pagesOf(onboarding: OnboardingViewPagerFragment) =
        (0 until 5).map { (onboarding.viewPager2.adapter as OnboardingPagerAdapter).createFragment(it) }
}

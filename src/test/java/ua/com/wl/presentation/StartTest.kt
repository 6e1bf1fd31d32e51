/*
 * Starts MainActivity through Device and checks navigation: the default start destination, the
 * about-developer screen's injected config, version text, toolbar, external link and back arrow,
 * and the delete-account first step. screen() reads the shown fragment as the nav host's primary
 * navigation fragment.
 */
package ua.com.wl.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.presentation.screens.about_developer.AboutDeveloperFragment
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountFirstStepFragment
import ua.com.wl.stubs.Device
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The double bang fails the test at once if no destination is showing.
     */
    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    @Test
    fun appStartsOnTheHomeDestination() {
        val activity = Device.start()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aboutDeveloperIsInjectedShowsTheVersionAndOpensTheLink() {
        // Passing a destination name to Device.start opens that screen instead of home.
        val activity = Device.start("aboutDeveloperFragment")
        val fragment = activity.screen() as AboutDeveloperFragment
        // The version name comes from the injected build config, and the screen shows it with a
        // prefix.
        assertEquals("1.0.0", fragment.appBuildConfig.versionName)
        assertEquals("Version 1.0.0", fragment.binding.versionText.text.toString())
        assertEquals("About the developer", activity.toolbar.title)
        assertEquals(View.VISIBLE, activity.toolbar.visibility)
        assertNotNull(activity.toolbar.navigationIcon)

        // Tapping the link starts an ACTION_VIEW intent whose data is the link string resource
        // parsed as a Uri.
        fragment.binding.aboutDeveloperLink.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(activity.getString(R.string.other_text_about_developer_open_link)), intent.data)

        // the toolbar's back arrow returns to the screen below
        (0 until activity.toolbar.childCount).map { activity.toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Device.idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        // Back on home, the toolbar title is cleared again.
        assertEquals(null, activity.toolbar.title)
    }

    @Test
    fun deleteAccountContinueOpensTheSecondStepOnce() {
        val activity = Device.start("deleteAccountFirstStepFragment")
        val binding = (activity.screen() as DeleteAccountFirstStepFragment).binding
        // Two taps still push the second step only once; navigateUp then lands on the first step,
        // so no duplicate entry sits on the back stack.
        binding.continueButton.performClick()
        binding.continueButton.performClick()
        Device.idle()
        assertEquals(R.id.deleteAccountSecondStepFragment, activity.navController.currentDestination?.id)
        activity.navController.navigateUp()
        assertEquals(R.id.deleteAccountFirstStepFragment, activity.navController.currentDestination?.id)
    }
}

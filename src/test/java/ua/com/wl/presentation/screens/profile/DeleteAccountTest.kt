/*
 * Robolectric tests for the second step of account deletion and for the token refresh worker. Each
 * is judged by what the server behind Device holds afterwards and by the view model's state. Every
 * test begins with Device.start, which reloads the server's data, so no test sees another test's
 * deletions or renewed tokens.
 */
package ua.com.wl.presentation.screens.profile

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.Configuration
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import ua.com.wl.data.workers.RefreshTokenWorker
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragment
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.stubs.Device
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private lateinit var activity: MainActivity

    /**
     * Starting on the first step and then navigating forward leaves the first step under the
     * second on the back stack, which closeNavigatesUp relies on.
     */
    private fun open(): DeleteAccountSecondStepFragment {
        activity = Device.start("deleteAccountFirstStepFragment")
        activity.navController.navigate(R.id.deleteAccountSecondStepFragment)
        Device.idle()
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as DeleteAccountSecondStepFragment
    }

    private fun confirm(step: DeleteAccountSecondStepFragment, code: String) {
        step.binding!!.passwordField.setText(code)
        // Advancing the paused main looper by 600 ms runs anything the field posts with a delay up
        // to that long, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        step.binding!!.confirmButton.performClick()
        Device.idle()
    }

    @Test
    fun theSentCodeDeletesTheProfile() {
        val step = open()
        // The code is read from the server's data rather than fixed here, because the server draws
        // it at random from 1000 to 9999.
        val code = Device.server.data["validation_code"].asString
        confirm(step, code)
        assertFalse(Device.server.data.has("profile"))
        assertTrue(step.viewModel!!.events.value is UpdateState.Success)
    }

    @Test
    fun aWrongCodeKeepsTheProfileAndSetsTheError() {
        val step = open()
        val code = Device.server.data["validation_code"].asString
        // Picks a code that cannot match: 2222 when the real code happens to be 1111, otherwise
        // 1111.
        confirm(step, if (code == "1111") "2222" else "1111")
        assertTrue(Device.server.data.has("profile"))
        // CODE_INVALID is what the server's delete call answers for a mismatched code, and it must
        // reach the view model's error unchanged.
        assertEquals("CODE_INVALID", (step.viewModel!!.events.value as UpdateState.Error).error.message)
    }

    @Test
    fun closeNavigatesUp() {
        val step = open()
        step.getToolbarContent().menuItemListener!!(RoboMenuItem(R.id.menu_item_close))
        Device.idle()
        assertEquals(R.id.deleteAccountFirstStepFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theWorkerRenewsTokensAndFailsWhenRefused() {
        val app = Device.app().also { Device.start() }
        // SynchronousExecutor runs work inline, and the app's own worker factory builds
        // RefreshTokenWorker the way the app does.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        )
        fun refresh(): WorkInfo.State {
            val request = OneTimeWorkRequestBuilder<RefreshTokenWorker>().build()
            WorkManager.getInstance(app).enqueue(request).result.get()
            val info = { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!! }
            // Checks the state up to 50 times and idles Device between checks; a state that never
            // finishes falls through to the assertion.
            repeat(50) { if (!info().state.isFinished) Device.idle() }
            return info().state
        }
        assertEquals(WorkInfo.State.FAILED, refresh())

        val tokens = app.getSharedPreferences("auth", Context.MODE_PRIVATE)
        // commit writes at once. Success needs this value to equal auth.refresh_token in the
        // server's data, the only token the refresh call accepts.
        tokens.edit().putString("refresh_token", "refresh-7").commit()
        assertEquals(WorkInfo.State.SUCCEEDED, refresh())
        val renewed = tokens.getString("refresh_token", null)
        assertNotEquals("refresh-7", renewed)
        // The server answers with new random tokens and keeps the new refresh token, so the saved
        // token must have changed and must match the server's.
        assertEquals(renewed, Device.server.data.getAsJsonObject("auth")["refresh_token"].asString)
    }
}

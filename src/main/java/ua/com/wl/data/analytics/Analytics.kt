/*
 * Logs onboarding events at info level; each method writes one fixed event name.
 */
package ua.com.wl.data.analytics

import android.util.Log

/**
 * The events the app reports. No analytics service is part of this app: the events go to the
 * log, under the tag "Analytics".
 */
class Analytics {
    fun trackScreenShown() {
        Log.i(TAG, "onboarding_screen_shown")
    }

    fun trackOnboardingFinished() {
        Log.i(TAG, "onboarding_finished")
    }

    /**
     * One tag for all events, so the log can be filtered by it.
     */
    private companion object {
        const val TAG = "Analytics"
    }
}

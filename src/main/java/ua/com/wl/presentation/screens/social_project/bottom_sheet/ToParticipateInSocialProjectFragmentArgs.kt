/*
 * Writes and reads the one required argument, the project id, under the social_project_id key.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of donate, as Safe Args makes them. */
data class ToParticipateInSocialProjectFragmentArgs(val socialProjectId: Int) : NavArgs {
    fun toBundle() = Bundle().apply { putInt("social_project_id", socialProjectId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ToParticipateInSocialProjectFragmentArgs {
            bundle.classLoader = ToParticipateInSocialProjectFragmentArgs::class.java.classLoader
            // Checked first because getInt would otherwise return 0 for a missing key; here a
            // missing key throws IllegalArgumentException.
            require(bundle.containsKey("social_project_id")) { "Required argument \"social_project_id\" is missing" }
            return ToParticipateInSocialProjectFragmentArgs(bundle.getInt("social_project_id"))
        }
    }
}

/*
 * Moves the social project id between this value and the Bundle that navigation passes; toBundle
 * and fromBundle use the same "social_project_id" key, so each reads back what the other writes.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of socialProjectDetailFragment, as Safe Args makes them. */
data class SocialProjectDetailFragmentArgs(val socialProjectId: Int) : NavArgs {
    fun toBundle() = Bundle().apply { putInt("social_project_id", socialProjectId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialProjectDetailFragmentArgs {
            bundle.classLoader = SocialProjectDetailFragmentArgs::class.java.classLoader
            // A bundle without the key fails here with IllegalArgumentException instead of quietly
            // reading getInt's default of 0.
            require(bundle.containsKey("social_project_id")) { "Required argument \"social_project_id\" is missing" }
            return SocialProjectDetailFragmentArgs(bundle.getInt("social_project_id"))
        }
    }
}

/*
 * Opens the news feed from home with a bundle whose source entry is shop.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.yuvelircapital.R

internal class NewsFeedNavigation(
    private val fragment: HomeFragment
) : Function0<Unit> {

    override fun invoke() {
        // Skipped entirely when no nav controller is returned for the home destination.
        fragment.findNavControllerSafely(R.id.homeFragment)?.also { controller ->
            Bundle().apply {
                putString("source", "shop")
                controller.navigate(R.id.newsFeed, this)
            }
        }
    }
}

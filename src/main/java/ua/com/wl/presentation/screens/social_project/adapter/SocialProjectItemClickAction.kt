/*
 * Hands the clicked social project straight to the adapter's onItemClick callback; the click does
 * nothing while that callback is null.
 */
package ua.com.wl.presentation.screens.social_project.adapter

import android.view.View
import ua.com.wl.domain.models.social_project.SocialProject

class SocialProjectItemClickAction(
    private val adapter: SocialProjectsAdapter,
    private val item: SocialProject
) {
    suspend operator fun invoke(view: View) {
        adapter.onItemClick?.invoke(item)
    }
}

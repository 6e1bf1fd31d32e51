/*
 * Decides what a rank tap does: in a coroutine it fetches the rank, then either disables the card
 * tab or opens the ranks screen.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.core.extensions.lifecycle.viewScope
import kotlinx.coroutines.launch
import ua.com.wl.yuvelircapital.R

internal class RankNavigation(
    private val fragment: HomeFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewScope().launch {
            // let is not null-guarded, so a missing view model counts the same as a missing rank.
            fragment.viewModel?.fetchRank().let {
                // Without a rank the card tab is disabled instead of opening the ranks screen
                if (it == null) {
                    fragment.bottomNavController?.setItemEnabled(R.id.nav_item_card, false)
                } else {
                    fragment.findNavControllerSafely(R.id.homeFragment)
                        ?.navigate(R.id.ranks, Bundle())
                }
            }
        }
    }
}

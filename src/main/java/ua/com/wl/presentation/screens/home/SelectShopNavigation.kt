/*
 * Opens shop selection from home via the action_global_select_shop action with empty arguments; a
 * null controller means nothing happens.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.yuvelircapital.R

internal class SelectShopNavigation(
    private val fragment: HomeFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.findNavControllerSafely(R.id.homeFragment)
            ?.navigate(R.id.action_global_select_shop, Bundle())
    }
}

/*
 * Opens the transactions history screen from home with an empty bundle; when no nav controller is
 * found, the call quietly does nothing.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.yuvelircapital.R

internal class TransactionsHistoryNavigation(
    private val fragment: HomeFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.findNavControllerSafely(R.id.homeFragment)
            ?.navigate(R.id.transactionsHistory, Bundle())
    }
}

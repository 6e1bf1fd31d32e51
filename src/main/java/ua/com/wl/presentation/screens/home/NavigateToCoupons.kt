/*
 * Opens the coupons destination with an empty bundle through the home fragment's nav controller.
 * It does nothing when findNavControllerSafely yields null.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle

import ua.com.wl.core.extensions.navigation.findNavControllerSafely

import kotlinx.coroutines.CoroutineScope

import ua.com.wl.yuvelircapital.R

class NavigateToCoupons(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.findNavControllerSafely(R.id.homeFragment)?.navigate(R.id.coupons, Bundle())
    }
}

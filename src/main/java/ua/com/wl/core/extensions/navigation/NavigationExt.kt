/*
 * NavController lookups for fragments: the current destination and its label, navigation guarded
 * on the current destination, and navigation with one Int argument.
 */
package ua.com.wl.core.extensions.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment

/**
 * findNavController throws if the fragment is not inside a NavHostFragment; the result is null
 * when the graph has no current destination.
 */
fun Fragment.currentDestination(): NavDestination? = NavHostFragment.findNavController(this).currentDestination

fun destinationLabel(destination: NavDestination): String? = destination.label?.toString()

/**
 * The nav controller while [destinationId] is the current destination, else null: a second tap
 * that comes after the first one navigated away opens nothing.
 */
fun Fragment.findNavControllerSafely(destinationId: Int): NavController? =
    NavHostFragment.findNavController(this).takeIf { it.currentDestination?.id == destinationId }

/** Opens [destinationId] with one Int argument. */
fun navigateWithArgument(key: String, value: Int, controller: NavController, destinationId: Int) {
    controller.navigate(destinationId, Bundle().apply { putInt(key, value) })
}

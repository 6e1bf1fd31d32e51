/*
 * MainActivity implements this; HomeFragment reaches it by casting its activity.
 */
package ua.com.wl.presentation.screens.main

/** The bottom navigation, as the screens may change it. */
interface BottomNavController {
    fun setItemEnabled(itemId: Int, enabled: Boolean)
}

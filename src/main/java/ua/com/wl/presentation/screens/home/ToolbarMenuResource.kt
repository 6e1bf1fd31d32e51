/*
 * Function object that returns the menu resource id for the toolbar.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.yuvelircapital.R

object ToolbarMenuResource : () -> Int {

    override fun invoke(): Int = R.menu.menu_main
}

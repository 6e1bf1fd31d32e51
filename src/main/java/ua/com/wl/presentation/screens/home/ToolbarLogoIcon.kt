/*
 * Function object that returns the drawable resource id for the toolbar logo.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.yuvelircapital.R

object ToolbarLogoIcon : () -> Int {

    override fun invoke(): Int = R.drawable.ic_app_logo_toolbar
}

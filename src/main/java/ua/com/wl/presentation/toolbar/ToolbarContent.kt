/*
 * Describes a screen's toolbar through lambdas instead of values. toolbarContent runs a builder
 * block on a fresh ToolbarContent. Inside it, navigationIcon, title, navigationClick and menu
 * store providers behind read-only properties, and screens hand the result out through
 * ToolbarContentProvider.
 */
package ua.com.wl.presentation.toolbar

import android.view.MenuItem
import android.view.View

/**
 * What a screen shows in the app's toolbar. Each part is read when the screen comes to the front,
 * so it reflects the state of that moment.
 */
class ToolbarContent {
    var navigationIconProvider: (() -> Int)? = null
        private set
    var titleProvider: (() -> CharSequence?)? = null
        private set
    var navigationClickProvider: (() -> View.OnClickListener)? = null
        private set
    var menuProvider: (() -> Int)? = null
        private set
    /**
     * This is the only property with a public setter, so the builder assigns it as a plain field
     * and not through a method like the others.
     */
    var menuItemListener: ((MenuItem) -> Boolean)? = null

    fun navigationIcon(provider: () -> Int) {
        navigationIconProvider = provider
    }

    fun title(provider: () -> CharSequence?) {
        titleProvider = provider
    }

    fun navigationClick(provider: () -> View.OnClickListener) {
        navigationClickProvider = provider
    }

    fun menu(provider: () -> Int) {
        menuProvider = provider
    }
}

fun toolbarContent(init: ToolbarContent.() -> Unit): ToolbarContent = ToolbarContent().apply(init)

/** A screen that fills the app's toolbar. */
interface ToolbarContentProvider {
    fun getToolbarContent(): ToolbarContent
}

/** A screen that shows the app's toolbar; the toolbar is hidden on every other screen. */
interface ToolbarHost

/*
 * Hosts every screen in a navigation host under one toolbar and a bottom navigation. Whenever a
 * non-dialog fragment of the host resumes, its toolbar content replaces the previous one. Screens
 * may enable or disable bottom items through BottomNavController.
 */
package ua.com.wl.presentation.screens.main

import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.yuvelircapital.R

class MainActivity : BaseActivity(), BottomNavController {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: MaterialToolbar
        private set
    lateinit var bottomNavigation: BottomNavigationView
        private set

    /**
     * Looked up on every access; the cast throws if nav_host is not a NavHostFragment.
     */
    private val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    val navController: NavController
        get() = navHost.navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = ActivityCompat.requireViewById(this, R.id.toolbar)
        bottomNavigation = ActivityCompat.requireViewById(this, R.id.bottom_navigation)
        // Each screen that comes to the front fills the toolbar; dialogs leave it to the screen below.
        navHost.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Registered with recursive false, so only the host's direct children change the
            // toolbar.
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f !is DialogFragment) showToolbarOf(f)
            }
        }, false)
        // Always returns true, so the tapped item shows as selected even for ids neither branch
        // handles. Home pops back to homeFragment and keeps it, while card navigates to ranks
        // again on every tap.
        bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_item_home -> navController.popBackStack(R.id.homeFragment, false)
                R.id.nav_item_card -> navController.navigate(R.id.ranks)
            }
            true
        }
    }

    fun showToolbarOf(fragment: Fragment) {
        toolbar.isVisible = fragment is ToolbarHost
        val content = (fragment as? ToolbarContentProvider)?.getToolbarContent()
        // navigationIconProvider yields a drawable resource id; with no content or no provider,
        // the icon is cleared.
        toolbar.navigationIcon = content?.navigationIconProvider?.let { ContextCompat.getDrawable(this, it()) }
        toolbar.title = content?.titleProvider?.invoke()
        toolbar.setNavigationOnClickListener(content?.navigationClickProvider?.invoke())
        // Cleared first, or each resume would add the new menu's items to the old ones.
        toolbar.menu.clear()
        content?.menuProvider?.let { toolbar.inflateMenu(it()) }
        // With no menu listener the click returns false and is not consumed.
        toolbar.setOnMenuItemClickListener { content?.menuItemListener?.invoke(it) ?: false }
    }

    override fun setItemEnabled(itemId: Int, enabled: Boolean) {
        // An id that is not in the menu is ignored.
        bottomNavigation.menu.findItem(itemId)?.isEnabled = enabled
    }
}

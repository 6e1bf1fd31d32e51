/*
 * Common base for the app's fragments; adds nothing to Fragment.
 */
package ua.com.wl.archetype.core.android.view.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()

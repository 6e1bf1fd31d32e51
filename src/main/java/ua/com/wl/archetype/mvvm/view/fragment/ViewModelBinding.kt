/*
 * Connects a view model to a fragment's layout variable and lifecycle.
 */
package ua.com.wl.archetype.mvvm.view.fragment

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

/** Hands [viewModel] to the layout's variable and lets it observe this fragment's lifecycle. */
fun <VM : ViewModel> Fragment.bindViewModel(binding: ViewDataBinding, variableId: Int, viewModel: VM): VM {
    // The layout variable receives the view model first. If the view model is a LifecycleObserver,
    // it then follows the fragment's own lifecycle, not the view's.
    binding.setVariable(variableId, viewModel)
    (viewModel as? LifecycleObserver)?.let { lifecycle.addObserver(it) }
    return viewModel
}

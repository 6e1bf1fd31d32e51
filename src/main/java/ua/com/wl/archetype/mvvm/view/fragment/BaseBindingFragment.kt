/*
 * Gives screens a typed binding and view model that outlive their views. The first onCreateView
 * inflates the layout, stores the binding and binds the view model from createViewModel to
 * bindingVariable. Later calls hand back the stored root instead.
 */
package ua.com.wl.archetype.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment

/**
 * A screen bound to its layout and view model. The binding lives as long as the fragment: a view
 * created again returns the same binding, with [isRestored] set.
 */
abstract class BaseBindingFragment<B : ViewDataBinding, VM : ViewModel> : BaseFragment() {
    var binding: B? = null
        private set
    var viewModel: VM? = null
        private set
    /**
     * Becomes true the first time a view is created again, and nothing here sets it back to false.
     */
    var isRestored = false
        private set

    /** The id of the layout variable that receives the view model. */
    abstract val bindingVariable: Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun createViewModel(savedInstanceState: Bundle?, binding: B): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When a view is created again, createViewModel is not called, so the view model from the
        // first creation stays.
        binding?.let {
            isRestored = true
            return it.root
        }
        val binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
        this.binding = binding
        viewModel = bindViewModel(binding, bindingVariable, createViewModel(savedInstanceState, binding))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle owner changes with each new view, so this runs again for a reused
        // binding too.
        binding?.lifecycleOwner = viewLifecycleOwner
    }
}

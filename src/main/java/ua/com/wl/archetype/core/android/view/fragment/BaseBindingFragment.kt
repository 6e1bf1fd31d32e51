/*
 * Gives bottom sheets a data-bound layout and a view model. onCreateView inflates the layout,
 * stores the binding, asks the subclass for a view model and passes it through bindViewModel.
 * onViewCreated then ties the binding to the view's lifecycle.
 */
package ua.com.wl.archetype.core.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ua.com.wl.archetype.mvvm.view.fragment.bindViewModel

/** A bottom sheet bound to its layout and view model. */
abstract class BaseBindingFragment : BottomSheetDialogFragment() {
    var binding: ViewDataBinding? = null
        private set
    var viewModel: ViewModel? = null
        private set

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** The id of the layout variable that receives the view model. */
    abstract fun getBindingVariableId(): Int

    abstract fun createViewModel(savedInstanceState: Bundle?, binding: ViewDataBinding): ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new binding is inflated each time a view is created, so binding and viewModel are
        // replaced every time.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false)
        this.binding = binding
        viewModel = bindViewModel(binding, getBindingVariableId(), createViewModel(savedInstanceState, binding))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the view's lifecycle as owner, LiveData used in the layout updates only while this
        // view is alive.
        binding?.lifecycleOwner = viewLifecycleOwner
    }
}

/*
 * Shows the second step of account deletion, where the user's input reaches
 * DeleteAccountSecondStepFragmentVM as commands. Text from the password field is collected through
 * FieldTextCollector, which writes CodeChanged commands. The confirm button writes
 * DeleteProfileClicked. When the view is created, the window's soft input mode is set to
 * adjust-resize, and it is set back to adjust-pan when the view is destroyed, so these two calls
 * bracket the view's life. The toolbar shows the destination label and a close item that navigates
 * up.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import androidx.navigation.fragment.findNavController
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.archetype.mvvm.view.fragment.BaseBindingFragment
import ua.com.wl.core.extensions.lifecycle.liveDataContext
import ua.com.wl.core.extensions.navigation.currentDestination
import ua.com.wl.core.extensions.navigation.destinationLabel
import ua.com.wl.utils.keyboard_utils.KeyboardUtils
import ua.com.wl.yuvelircapital.databinding.FragmentDeleteAccountSecondStepBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.presentation.toolbar.ToolbarContent
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.presentation.toolbar.toolbarContent
import ua.com.wl.core.extensions.widgets.onClick
import ua.com.wl.core.extensions.widgets.textFlow
import ua.com.wl.yuvelircapital.BR
import ua.com.wl.yuvelircapital.R

@Injectable
class DeleteAccountSecondStepFragment :
    BaseBindingFragment<FragmentDeleteAccountSecondStepBinding, DeleteAccountSecondStepFragmentVM>(),
    ToolbarContentProvider, ToolbarHost {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var toast: Toast? = null
    var dialog: MaterialDialog? = null

    /**
     * Names the layout variable that the base class binds the view model to.
     */
    override val bindingVariable: Int
        get() = BR.viewModel

    override fun getLayoutId() = R.layout.fragment_delete_account_second_step

    override fun createViewModel(
        savedInstanceState: Bundle?,
        binding: FragmentDeleteAccountSecondStepBinding,
    ): DeleteAccountSecondStepFragmentVM {
        // The provider is scoped to this fragment, so the view model outlives each view.
        // viewModelFactory must already be injected when this runs.
        return ViewModelProvider(
            this,
            viewModelFactory
        )[DeleteAccountSecondStepFragmentVM::class.java]
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            title { currentDestination()?.let { destinationLabel(it) } }
            menu { R.menu.menu_close }
            // Returns true only for the close item, which marks it as handled. Any other item id
            // returns false.
            menuItemListener = {
                when (it.itemId) {
                    R.id.menu_item_close -> {
                        findNavController().navigateUp()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The resize mode is set before the base class's onViewCreated runs.
        updateSoftInputMode(false)
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each value from the password field goes to the view model as CodeChanged. The
            // collection runs in the view's lifecycleScope, so it ends with this view, and nothing
            // is collected when binding or passwordField is null.
            binding?.passwordField?.textFlow(500L, false)?.collect(FieldTextCollector(this@DeleteAccountSecondStepFragment))
        }

        binding?.confirmButton?.onClick(
            enabled = true,
            scope = lifecycleScope
        ) {
            // Assigning to commands.value passes the delete request to the view model. Nothing is
            // sent when viewModel or commands is null.
            viewModel?.commands?.value = DeleteAccountEvent.DeleteProfileClicked
        }

        // The observer ignores each value. Observing only keeps the events flow collected while
        // the view's lifecycle is active.
        viewModel?.let { vm ->
            vm.events.asLiveData(liveDataContext(vm)).observe(viewLifecycleOwner) { }
        }

        // Opens the soft keyboard for the password field when a context is available.
        context?.let { KeyboardUtils.showKeyboard(it, binding?.passwordField as View) }
    }

    fun updateSoftInputMode(isReset: Boolean) {
        // When isReset is false, the mode is adjust-resize; when it is true, the mode is
        // adjust-pan. The call is skipped when there is no activity or window.
        if (!isReset) activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) ?: return
        else activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) ?: return
    }

    override fun onDestroyView() {
        // Restores adjust-pan before the base class tears down the view.
        updateSoftInputMode(true)
        super.onDestroyView()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

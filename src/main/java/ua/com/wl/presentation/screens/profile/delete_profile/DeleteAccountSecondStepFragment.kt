package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.appevents.ml.e_2
import com.google.android.play.core.appupdate.t_2
import databinding.FragmentDeleteAccountSecondStepBinding
import di.Injectable
import javax.inject.Inject
import kotlinx.coroutines.launch
import mvvm.BaseBindingFragment
import nav.navController
import toolbar.ToolbarContent
import toolbar.ToolbarProvider
import toolbar.ToolbarScreen
import toolbar.toolbarContent
import ua.com.wl.core.extensions.widgets.onClick
import ua.com.wl.core.extensions.widgets.textFlow
import ua.com.wl.yuvelircapital.R

@Injectable
class DeleteAccountSecondStepFragment :
    BaseBindingFragment<FragmentDeleteAccountSecondStepBinding, DeleteAccountSecondStepFragmentVM>(),
    ToolbarProvider, ToolbarScreen {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var toast: Toast? = null
    var dialog: MaterialDialog? = null

    override val bindingVariable: Int
        get() = 8

    override fun getLayoutId() = R.layout.fragment_delete_account_second_step

    override fun createViewModel(
        savedInstanceState: Bundle?,
        binding: FragmentDeleteAccountSecondStepBinding,
    ): DeleteAccountSecondStepFragmentVM {
        return ViewModelProvider(
            this,
            viewModelFactory
        )[DeleteAccountSecondStepFragmentVM::class.java]
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            title { e_2.X(this@DeleteAccountSecondStepFragment)?.let { e_2.g0(it) } }
            menu { R.menu.menu_close }
            menuItemListener = {
                when (it.itemId) {
                    R.id.menu_item_close -> {
                        navController(this@DeleteAccountSecondStepFragment).navigateUp()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resize mode is set for as long as this view exists; onDestroyView puts back pan mode.
        updateSoftInputMode(false)
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Each value from the password field goes to the view model as CodeEntered. The
            // collection runs in the fragment's lifecycleScope, and nothing is collected when
            // binding or passwordField is null.
            binding?.passwordField?.textFlow(500L, false)?.collect(FieldTextCollector(this@DeleteAccountSecondStepFragment))
        }

        binding?.confirmButton?.onClick(
            enabled = true,
            scope = lifecycleScope
        ) {
            // Confirm only sends a command; nothing is sent when viewModel is null.
            viewModel?.commands?.value = DeleteAccountEvent.ConfirmClicked
        }

        // The empty observer keeps the LiveData active, so asLiveData collects events while the
        // view lifecycle is started.
        viewModel?.let { vm ->
            vm.events.asLiveData(t_2.a0(vm)).observe(viewLifecycleOwner) { }
        }

        context?.let { com.facebook.internal.e_2.D0(it, binding?.passwordField as View) }
    }

    fun updateSoftInputMode(isReset: Boolean) {
        // With no activity or window, the mode is left unchanged. A reset selects pan, otherwise
        // resize.
        if (!isReset) activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) ?: return
        else activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) ?: return
    }

    override fun onDestroyView() {
        // Pan mode is put back before the view is torn down, so later screens do not keep resize
        // mode.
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

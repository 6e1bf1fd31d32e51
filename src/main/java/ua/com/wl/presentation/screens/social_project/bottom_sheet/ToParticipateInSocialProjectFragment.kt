/*
 * Dialog fragment where the user enters a donation for one social project. Its view model comes
 * from the injected factory, fed the navigation argument socialProjectId. Once the view exists, a
 * debounced watch on donationAmount toggles the participating flag. donationState is also
 * observed: success sends the sum back to the previous back-stack entry and pops, and an error
 * shows a toast. Dismissal is also forwarded to a parent fragment that listens for it.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.archetype.core.android.view.fragment.BaseBindingFragment
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.presentation.di.SocialProjectViewModelFactories
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.utils.keyboard_utils.KeyboardEventListener
import ua.com.wl.yuvelircapital.BR
import ua.com.wl.yuvelircapital.R
import ua.com.wl.yuvelircapital.databinding.ToParticipateInSocialProjectBinding

@Injectable
class ToParticipateInSocialProjectFragment : BaseBindingFragment() {
    companion object {
        const val ZERO = 0
    }

    /**
     * Must be injected before createViewModel runs, because reading an unset lateinit property
     * throws.
     */
    @Inject lateinit var viewModelFactories: SocialProjectViewModelFactories

    private val navArgs: ToParticipateInSocialProjectFragmentArgs by navArgs()

    private var toast: Toast? = null
    private var dialog: MaterialDialog? = null

    override fun getLayoutId() = R.layout.fragment_to_participate_in_social_project

    override fun getBindingVariableId() = BR.viewModel

    override fun createViewModel(savedInstanceState: Bundle?, binding: ViewDataBinding): ToParticipateInSocialProjectFragmentVM {
        binding as ToParticipateInSocialProjectBinding

        // The project id reaches the factory inside a Bundle under the key "social_project_id".
        return viewModelFactories.provideFactory(Bundle().apply {
            putInt("social_project_id", navArgs.socialProjectId)
        }).let {
            ViewModelProvider(this, it).get(ToParticipateInSocialProjectFragmentVM::class.java)
        }
    }

    override fun onResume() {
        super.onResume()

        // A new listener is created on each resume. It sets the view model's isLoading to true
        // while the keyboard is open and to false once it closes.
        KeyboardEventListener(activity as BaseActivity) { isOpen ->
            (viewModel as ToParticipateInSocialProjectFragmentVM?)?.isLoading?.value = isOpen
        }
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value is checked only after donationAmount has been quiet for 600 ms. Participation is
        // set when the amount is strictly above the profile's participationThreshold; nothing
        // happens while the profile or threshold is null. For a threshold of 100, an amount of 100
        // gives false and 101 gives true.
        lifecycleScope.launch {
            (viewModel as ToParticipateInSocialProjectFragmentVM?)?.donationAmount?.debounce(600)?.collect { donationAmount ->
                (viewModel as ToParticipateInSocialProjectFragmentVM?)?.profile?.value?.participationThreshold?.let {
                    (viewModel as ToParticipateInSocialProjectFragmentVM?)?.setParticipating(donationAmount > it)
                }
            }
        }

        (viewModel as ToParticipateInSocialProjectFragmentVM?)?.let { vm ->
            vm.donationState.asLiveData(vm.viewModelScope.coroutineContext).observe(viewLifecycleOwner) { state ->
                when(state) {
                    is UpdateState.Success -> {
                        // The sum goes back to the project screen, which refreshes, and the sheet closes.
                        findNavController().previousBackStackEntry?.savedStateHandle?.set("donation_sum", state.data?.toInt())
                        // The sum must be stored before this pop, while previousBackStackEntry
                        // still points at the screen being returned to.
                        findNavController().popBackStack()
                    }
                    is UpdateState.Error -> {
                        // Only an ApiException yields a localized message; any other error, or a
                        // null message, falls back to dlp_error_default.
                        val message = (state.error as? ApiException)?.getLocalizedMessage(requireContext())
                        toast = Toast.makeText(requireContext(), message ?: getString(R.string.dlp_error_default), Toast.LENGTH_LONG)
                        toast?.show()
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Besides the normal dismissal, a parent fragment that implements OnDismissListener is
     * notified too; otherwise only super runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * The dialog built by the superclass can be closed with back or by touching outside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        .apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)

            setOnShowListener { }
        }
}

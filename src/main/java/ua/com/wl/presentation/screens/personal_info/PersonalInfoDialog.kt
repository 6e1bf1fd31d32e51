/*
 * Shows the personal info form as a dialog. onCreateView inflates the binding and binds the view
 * model from the injected factory. onViewCreated turns e-mail edits into events, opens the gender
 * and birth date pickers, hands save clicks to a handler and mirrors the view model's inputs back
 * into the fields.
 */
package ua.com.wl.presentation.screens.personal_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.archetype.mvvm.view.fragment.bindViewModel
import ua.com.wl.core.extensions.lifecycle.viewScope
import ua.com.wl.core.extensions.widgets.WidgetExtensions
import ua.com.wl.core.extensions.widgets.textFlow
import ua.com.wl.utils.genderItems
import ua.com.wl.yuvelircapital.BR
import ua.com.wl.yuvelircapital.databinding.DialogPersonalInfoBinding

/** Edits the consumer's name, gender, birth date and e-mail, and saves them to the server. */
@Injectable
class PersonalInfoDialog : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var binding: DialogPersonalInfoBinding? = null
        private set
    var viewModel: PersonalInfoDialogVM? = null
        private set
    var errorDialog: MaterialDialog? = null
    var genderDialog: MaterialDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogPersonalInfoBinding.inflate(inflater, container, false)
        this.binding = binding
        // Scoped to this dialog, so the same view model comes back when the view is recreated.
        viewModel = bindViewModel(binding, BR.viewModel, ViewModelProvider(this, viewModelFactory)[PersonalInfoDialogVM::class.java])
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val viewModel = viewModel ?: return
        // Lets LiveData bound in the layout update the views while the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        viewScope().launch { AttachTextInputListener(this@PersonalInfoDialog).attach() }
        viewScope().launch {
            // Each text from the e-mail flow becomes an EmailChanged event; collection stops with
            // the view scope.
            binding.emailEditText.textFlow(500L, false).collect { viewModel.uiEvents.value = PersonalInfoEvent.EmailChanged(it) }
        }
        binding.genderText.setOnClickListener { lifecycleScope.launch { GenderDialogLauncher(this@PersonalInfoDialog).show() } }
        binding.birthDateText.setOnClickListener { lifecycleScope.launch { BirthDatePickerLauncher(this@PersonalInfoDialog).show() } }
        binding.saveButton.setOnClickListener {
            // Disabled before the handler runs, so a second tap cannot start another save in the
            // meantime.
            WidgetExtensions.setEnabledState(it, false)
            SaveButtonClickHandler(this).invoke(it)
        }
        // Text is set only when it differs. If the user types "Ann" and the view model echoes
        // "Ann", the field and cursor stay untouched.
        viewModel.nameInput.observe(viewLifecycleOwner) { if (binding.nameEditText.text.toString() != it) binding.nameEditText.setText(it) }
        viewModel.emailInput.observe(viewLifecycleOwner) { if (binding.emailEditText.text.toString() != it) binding.emailEditText.setText(it) }
        viewModel.genderInput.observe(viewLifecycleOwner) { gender ->
            binding.genderText.text = genderItems(requireContext()).firstOrNull { it.gender == gender }?.title
        }
        viewModel.birthDateInput.observe(viewLifecycleOwner) { binding.birthDateText.text = it }
    }

    fun dismissErrorDialog() {
        errorDialog?.dismiss()
    }
}

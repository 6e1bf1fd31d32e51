/*
 * Handles save clicks. When online, it launches the profile update in the dialog's lifecycle scope
 * and re-enables the button when that job ends. When offline, it shows a network error and
 * re-enables the button at once.
 */
package ua.com.wl.presentation.screens.personal_info

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.widgets.WidgetExtensions
import ua.com.wl.utils.showErrorDialog
import ua.com.wl.yuvelircapital.R

class SaveButtonClickHandler(private val dialog: PersonalInfoDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null view model or network value counts as offline.
        if (dialog.viewModel?.networkAvailable?.value == true) {
            val action = UpdateProfileAction(dialog)
            // The completion handler runs on success, failure or cancellation.
            dialog.lifecycleScope.launch { action.run() }
                .invokeOnCompletion(UpdateErrorHandler(dialog))
        } else {
            dialog.errorDialog = showErrorDialog(
                dialog.errorDialog,
                dialog.requireContext(),
                dialog.getString(R.string.alert_network_connection_error),
            )
            dialog.binding?.saveButton?.let { WidgetExtensions.setEnabledState(it, true) }
        }
    }
}

/*
 * Flow collector that turns each emitted text value into a name-change event on the view model.
 */
package ua.com.wl.presentation.screens.personal_info

import kotlinx.coroutines.flow.FlowCollector

class TextInputCollector(
    private val dialog: PersonalInfoDialog
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        dialog.viewModel?.uiEvents?.value = PersonalInfoEvent.NameChanged(value)
    }
}

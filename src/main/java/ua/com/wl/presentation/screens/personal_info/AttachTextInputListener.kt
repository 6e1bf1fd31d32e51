/*
 * Collects the name field's text as a flow and hands every emitted value to TextInputCollector as
 * a name-change event.
 */
package ua.com.wl.presentation.screens.personal_info

import ua.com.wl.core.extensions.widgets.textFlow

class AttachTextInputListener(private val dialog: PersonalInfoDialog) {

    suspend fun attach() {
        dialog.binding?.nameEditText?.textFlow(500L, false)?.collect(TextInputCollector(dialog))
    }
}

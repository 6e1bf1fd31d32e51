/*
 * Job completion callback for saving: it re-enables the save button whatever the outcome and
 * ignores the throwable.
 */
package ua.com.wl.presentation.screens.personal_info

import ua.com.wl.core.extensions.widgets.WidgetExtensions

class UpdateErrorHandler(private val dialog: PersonalInfoDialog) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        dialog.binding?.saveButton?.let { WidgetExtensions.setEnabledState(it, true) }
    }
}

/*
 * Formats the date picked in the calendar as a string and posts it as a birth-date-change event,
 * unless the view model is null.
 */
package ua.com.wl.presentation.screens.personal_info

import ua.com.wl.utils.DateFormats
import java.util.Calendar

class BirthDateSetListener(private val dialog: PersonalInfoDialog) : (Calendar) -> Unit {
    override fun invoke(calendar: Calendar) {
        dialog.viewModel?.uiEvents?.value =
            PersonalInfoEvent.BirthDateChanged(DateFormats.format(calendar.time))
    }
}

/*
 * Opens a date picker for the birth date and passes the chosen date to BirthDateSetListener. The
 * picker starts on the date already typed in or, if there is none, on the profile's stored birth
 * date.
 */
package ua.com.wl.presentation.screens.personal_info

import ua.com.wl.utils.DateParser
import ua.com.wl.utils.DatePickers

class BirthDatePickerLauncher(private val dialog: PersonalInfoDialog) {

    suspend fun show() {
        val enteredDate = dialog.viewModel?.birthDateInput?.value
        // Falls back to the stored profile's birth date when nothing was entered
        val birthDate = if (!enteredDate.isNullOrEmpty()) {
            dialog.viewModel?.birthDateInput?.value?.let {
                DateParser.parse(it, "yyyy-MM-dd")
            }
        } else {
            // The profile date is parsed with the same yyyy-MM-dd pattern. If the profile has no
            // birth date, birthDate stays null and the picker gets null.
            dialog.viewModel?.fetchProfile()?.birthDate?.let {
                DateParser.parse(it, "yyyy-MM-dd")
            }
        }

        DatePickers.show(
            dialog.requireContext(),
            birthDate,
            DatePickers.style,
            onDateSet = BirthDateSetListener(dialog)
        )
    }
}

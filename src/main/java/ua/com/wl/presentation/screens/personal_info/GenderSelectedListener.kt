/*
 * Turns a list selection into a Gender and posts it as a gender-change event on the view model.
 */
package ua.com.wl.presentation.screens.personal_info

import com.afollestad.materialdialogs.MaterialDialog
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender

class GenderSelectedListener(private val dialog: PersonalInfoDialog) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(materialDialog: MaterialDialog, position: Int, text: CharSequence) {
        // Any position other than 0 maps to FEMALE, so the list must have exactly these two
        // entries in this order.
        val gender: Gender = if (position == 0) Gender.MALE else Gender.FEMALE

        dialog.viewModel?.uiEvents?.value = PersonalInfoEvent.GenderChanged(gender)
    }
}

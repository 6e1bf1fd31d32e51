/*
 * Shows a single-choice gender list that starts on the picked gender or, failing that, on the
 * profile's gender. The choice goes to GenderSelectedListener.
 */
package ua.com.wl.presentation.screens.personal_info

import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender
import ua.com.wl.utils.ListDialogs
import ua.com.wl.utils.genderItems
import ua.com.wl.yuvelircapital.R

class GenderDialogLauncher(private val dialog: PersonalInfoDialog) {
    suspend fun show() {
        // Indices 0 for MALE and 1 for FEMALE must match the order of genderItems and the mapping
        // in GenderSelectedListener.
        val current = when (dialog.viewModel?.genderInput?.value) {
            Gender.MALE -> 0
            Gender.FEMALE -> 1
            else -> -1
        }
        // The profile is always fetched; its gender is used only when none was picked yet
        val profileIndex = when (dialog.viewModel?.fetchProfile()?.gender) {
            Gender.MALE -> 0
            Gender.FEMALE -> 1
            else -> -1
        }
        // With nothing picked (-1) and a FEMALE profile, index is 1. If both are unknown, -1 is
        // passed as the initial index.
        val index = if (current != -1) current else profileIndex

        val title = dialog.getString(R.string.profile_hint_gender)
        val items = genderItems(dialog.requireContext()).map { it.title }
        val listener = GenderSelectedListener(dialog)
        // Any open error dialog is closed first, and the new list dialog is kept in genderDialog.
        dialog.dismissErrorDialog()
        dialog.genderDialog = ListDialogs.showSingleChoice(
            dialog.requireContext(),
            title,
            index,
            items,
            selection = listener
        )
    }
}

/*
 * Runs the view model's profile update as a suspend step.
 */
package ua.com.wl.presentation.screens.personal_info

class UpdateProfileAction(private val dialog: PersonalInfoDialog) {
    suspend fun run() {
        dialog.viewModel?.updateProfile()
    }
}

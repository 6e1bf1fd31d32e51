/*
 * One event per editable field of the personal info form.
 */
package ua.com.wl.presentation.screens.personal_info

import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender

/** What the personal info dialog's inputs send to its view model. */
sealed class PersonalInfoEvent {
    data class NameChanged(val name: String) : PersonalInfoEvent()
    /**
     * Defaults to null, so GenderChanged() carries no gender.
     */
    data class GenderChanged(val gender: Gender? = null) : PersonalInfoEvent()
    data class EmailChanged(val email: String) : PersonalInfoEvent()

    /** [birthDate] as yyyy-MM-dd. */
    data class BirthDateChanged(val birthDate: String) : PersonalInfoEvent()
}

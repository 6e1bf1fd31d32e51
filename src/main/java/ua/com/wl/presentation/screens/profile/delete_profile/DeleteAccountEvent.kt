/*
 * Events of the deletion step: a code edit or a delete click, with Idle before either.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

/** What the second step of account deletion sends to its view model. */
interface DeleteAccountEvent {
    /** Nothing asked yet. */
    object Idle : DeleteAccountEvent

    data class CodeChanged(val code: String) : DeleteAccountEvent

    object DeleteProfileClicked : DeleteAccountEvent
}

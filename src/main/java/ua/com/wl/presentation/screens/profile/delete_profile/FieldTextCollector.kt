/*
 * Forwards each emitted value to the fragment's view model as a CodeChanged command. emit casts
 * every value to String.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import kotlinx.coroutines.flow.FlowCollector

class FieldTextCollector<T>(
    val fragment: DeleteAccountSecondStepFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val text = value as String
        fragment.viewModel?.commands?.value = DeleteAccountEvent.CodeChanged(text)
    }
}

/*
 * Drives the second step of account deletion: when the screen is created it asks for a
 * confirmation code, then turns user commands into input updates and a delete request. Commands
 * arrive through the commands state flow and are collected only after onCreate runs, and results
 * of both network calls are written to the shared events flow. The code typed by the user is held
 * in codeInput, and the delete request reads it from there.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.presentation.state.clearLoading
import ua.com.wl.presentation.state.setError
import ua.com.wl.presentation.state.setLoading
import ua.com.wl.presentation.state.setSuccess
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.presentation.screens.profile.ProfileState
import ua.com.wl.utils.Validator

class DeleteAccountSecondStepFragmentVM(
        application: Application,
        private val authInteractor: AuthInteractor,
        private val validator: Validator
) : StatelessFragmentViewModel(application) {
    val events = MutableStateFlow<UpdateState<ProfileState>>(UpdateState.Idle)
    val codeInput = MutableLiveData<String>("")
    /**
     * Because this is a StateFlow, an emission equal to the current value is not delivered again,
     * and only the latest value is seen by a late collector.
     */
    val commands = MutableStateFlow<DeleteAccountEvent>(DeleteAccountEvent.Idle)

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            commands.collect { command ->
                when (command) {
                    is DeleteAccountEvent.CodeChanged -> codeInput.value = command.code
                    is DeleteAccountEvent.DeleteProfileClicked -> {
                        // A separate coroutine keeps the collector free, so CodeChanged commands
                        // are still handled while the delete call suspends.
                        viewModelScope.launch {
                            events.setLoading()
                            withContext(Dispatchers.IO) {
                                // codeInput starts as an empty string, so the value is non-null
                                // unless something sets it to null; trimming turns " 1234 " into
                                // "1234".
                                authInteractor.deleteProfile(codeInput.value!!.trim())
                            }.onSuccess {
                                events.setSuccess()
                            }.onError {
                                events.setError(it)
                            }.onComplete {
                                events.clearLoading()
                            }
                        }
                    }
                }
            }
        }

        // Request the confirmation code as soon as the screen is created
        viewModelScope.launch {
            // This writes to the same events flow as deletion, so observers receive a success
            // state here as well.
            withContext(Dispatchers.IO) {
                authInteractor.sendValidationCode()
            }.onSuccess {
                events.setSuccess()
            }.onError {
                events.setError(it)
            }.onComplete {
                events.clearLoading()
            }
        }
    }
}

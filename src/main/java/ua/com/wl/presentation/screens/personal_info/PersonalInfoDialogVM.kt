/*
 * Backs a dialog for editing the consumer's personal info. Form fields live in LiveData and are
 * filled from UI events collected off a state flow, and from the stored profile once onCreate
 * runs. Network availability is copied from the tracker into LiveData from construction onward.
 * updateProfile reads the current field values into one profile request and reports its progress
 * through updateState.
 */
package ua.com.wl.presentation.screens.personal_info

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ua.com.wl.core.extensions.lifecycle.updateValue
import ua.com.wl.dlp.data.api.requests.profileRequest
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.presentation.state.applyLoading
import ua.com.wl.presentation.state.clearLoading
import ua.com.wl.presentation.state.setError
import ua.com.wl.presentation.state.setLoading
import ua.com.wl.presentation.state.setSuccess
import ua.com.wl.utils.parseNames
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.dialog.StatelessDialogFragmentViewModel
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender
import ua.com.wl.utils.AppDispatchers
import ua.com.wl.utils.NetworkStatusTracker

class PersonalInfoDialogVM(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    networkStatusTracker: NetworkStatusTracker
) : StatelessDialogFragmentViewModel(application) {

    val networkAvailable = MutableLiveData<Boolean>()

    /**
     * A StateFlow hands its current value to each new collector, so the onCreate collector first
     * receives this default GenderChanged event and writes its gender into genderInput; an event
     * equal to the current value is not emitted again.
     */
    val uiEvents = MutableStateFlow<PersonalInfoEvent>(PersonalInfoEvent.GenderChanged())
    val updateState = MutableStateFlow<UpdateState<Unit>>(UpdateState.Idle)

    val nameInput = MutableLiveData<String>()
    val genderInput = MutableLiveData<Gender>()
    val emailInput = MutableLiveData<String>()
    val birthDateInput = MutableLiveData<String>()

    init {
        viewModelScope.launch {
            networkStatusTracker.networkStatus.collectLatest {
                networkAvailable.value = it
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            uiEvents.collect {
                when(it) {
                    is PersonalInfoEvent.NameChanged -> nameInput.updateValue(it.name)
                    is PersonalInfoEvent.GenderChanged -> genderInput.updateValue(it.gender)
                    is PersonalInfoEvent.EmailChanged -> emailInput.updateValue(it.email)
                    is PersonalInfoEvent.BirthDateChanged -> birthDateInput.updateValue(it.birthDate)
                }
            }
        }
        // This fetch runs alongside the event collector above, so for each field whichever source
        // writes last wins.
        viewModelScope.launch {
            // Pre-fill the form with the stored profile
            consumerInteractor.getProfile().onSuccess {
                // A null profile leaves all inputs as they are.
                it ?: return@onSuccess

                nameInput.updateValue(it.fullName())
                genderInput.updateValue(it.gender)
                emailInput.updateValue(it.email)
                birthDateInput.updateValue(it.birthDate)
            }
        }
    }

    /**
     * Returns the stored profile, or null on failure, without touching the form fields.
     */
    suspend fun fetchProfile() = consumerInteractor.getProfile()
        .dataOrNull()

    suspend fun updateProfile() {
        updateState.setLoading()

        val result = withContext(AppDispatchers.background) {
            // A blank or null name is passed on to parseNames after trimming, and it splits the
            // name into the three name parts.
            val names = parseNames(nameInput.value?.trim())
            val request = profileRequest {
                firstName { names.firstName }
                middleName { names.middleName }
                lastName { names.lastName }
                // Gender is mapped to GenderEnum by constant name; valueOf throws if a Gender name
                // has no matching GenderEnum constant.
                gender { genderInput.value?.name?.let { GenderEnum.valueOf(it) } }

                email { emailInput.value }
                birthDate { birthDateInput.value }
            }

            consumerInteractor.updateProfile(request)
        }

        // Handlers run in chain order: applyLoading first, then setSuccess or setError for the
        // outcome, then clearLoading last.
        result
            .onComplete {
                updateState.applyLoading()
            }
            .onSuccess {
                updateState.setSuccess()
            }
            .onError {
                updateState.setError(it)
            }
            .onComplete {
                updateState.clearLoading()
            }
    }
}

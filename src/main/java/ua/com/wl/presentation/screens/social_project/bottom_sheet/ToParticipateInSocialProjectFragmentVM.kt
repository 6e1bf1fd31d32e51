/*
 * Backs a dialog for donating to a social project. On creation it asks the consumer interactor to
 * load the profile, and profile mirrors the interactor's profile flow as LiveData tied to
 * viewModelScope. donate runs the request on the IO dispatcher and sets donationState to Loading,
 * then to Success carrying the amount or to Error. donationAmount and isParticipating hold dialog
 * input written through their setters.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.presentation.state.setError
import ua.com.wl.presentation.state.setLoading
import ua.com.wl.presentation.state.setSuccess
import ua.com.wl.archetype.mvvm.view.fragment.dialog.StatelessDialogFragmentViewModel
import ua.com.wl.utils.AppDispatchers
import ua.com.wl.dlp.data.api.requests.DonateRequest

class ToParticipateInSocialProjectFragmentVM(
    extras: Bundle,
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    private val socialProjectInteractor: SocialProjectInteractor
) : StatelessDialogFragmentViewModel(application) {

    /**
     * Read once at construction; Bundle.getInt yields 0 when the key is absent, and that 0 is then
     * sent as the project id.
     */
    private val socialProjectId = extras
        .getInt("social_project_id")

    /**
     * The flow is collected only while the LiveData has active observers.
     */
    val profile: LiveData<UserProfile> = consumerInteractor.profileFlow().asLiveData(viewModelScope.coroutineContext)

    val donationAmount = MutableStateFlow(0L)

    val donationState = MutableStateFlow<UpdateState<Long>>(UpdateState.Idle)
    val isLoading = MutableLiveData<Boolean>()
    val isParticipating = MutableLiveData<Boolean>(false)

    init {
        // The return value is ignored, so profile shows only what profileFlow emits.
        viewModelScope.launch(AppDispatchers.main) {
            consumerInteractor.getProfile()
        }
    }

    /**
     * Sends the amount passed in, not the value held in the donationAmount state flow.
     */
    fun donate(donationAmount: Long) {
        viewModelScope.launch {
            donationState.setLoading()
            withContext(Dispatchers.IO) {
                socialProjectInteractor.donate(socialProjectId, DonateRequest(donationAmount))
            }.onSuccess {
                donationState.setSuccess(donationAmount)
            }.onError {
                // The result stays until the next donation sets Loading, so an observer that comes
                // back later still gets it.
                donationState.setError(it)
            }
        }
    }

    fun setDonationAmount(amount: Long) {
        donationAmount.value = amount
    }

    fun setParticipating(value: Boolean) {
        isParticipating.value = value
    }
}

package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ch.SocialProjectInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import sf.SocialProject
import th.Event
import th.PersonalInfoEvent
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.utils.AppDispatchers

class SocialProjectDetailFragmentVM(extras: Bundle, application: Application, val socialProjectInteractor: SocialProjectInteractor) : StatelessFragmentViewModel(application) {
    /**
     * The initial value makes the first collection load the project at once.
     */
    val actions = MutableStateFlow<PersonalInfoEvent>(PersonalInfoEvent.DateChanged)

    /**
     * Collected only while observed. collectLatest cancels a load still running when a new action
     * arrives.
     */
    val uiState: LiveData<Event<Unit>> = liveData(viewModelScope.coroutineContext) {
        actions.collectLatest {
            when (it) {
                is PersonalInfoEvent.DateChanged -> {
                    loadSocialProject(false)
                }
                is PersonalInfoEvent.TextChanged -> {
                    loadSocialProject(true)
                }
            }
        }
    }

    val socialProject = MutableLiveData<SocialProject>()
    /**
     * Bundle.getInt gives 0 when the key is absent.
     */
    val projectId = extras.getInt("social_project_id")
    val loading = MutableLiveData(true)

    private suspend fun LiveDataScope<Event<Unit>>.loadSocialProject(isLoading: Boolean) {
        emitLoading(isLoading)
        // Only the request runs on the background dispatcher. The chain below resumes in
        // viewModelScope's context, where setting LiveData.value is allowed.
        withContext(AppDispatchers.background) {
            socialProjectInteractor.getSocialProject(projectId)
        }.ifLoading {
            showLoading()
        }.ifSuccess {
            socialProject.value = it
            emitSuccess()
        }.ifError {
            emitError(it)
        }.ifLoading {
            actions.reset()
            hideLoading()
        }
    }
}

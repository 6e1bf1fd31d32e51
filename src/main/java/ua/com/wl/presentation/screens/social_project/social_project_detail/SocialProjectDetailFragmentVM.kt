/*
 * Loads one social project by the id passed in the fragment's arguments and exposes it to the
 * view. Actions pushed into a state flow are collected inside a liveData builder. Each action runs
 * a fetch on a background dispatcher and emits loading, success or error events to uiState, while
 * the fetched project goes to socialProject.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.domain.models.social_project.SocialProject
import ua.com.wl.presentation.state.Event
import ua.com.wl.presentation.state.emitError
import ua.com.wl.presentation.state.emitLoading
import ua.com.wl.presentation.state.emitSuccess
import ua.com.wl.utils.AppDispatchers

class SocialProjectDetailFragmentVM(extras: Bundle, application: Application, val socialProjectInteractor: SocialProjectInteractor) : StatelessFragmentViewModel(application) {
    /**
     * Starts as Load so the first observer triggers a fetch, and a StateFlow skips any value equal
     * to its current one.
     */
    val actions = MutableStateFlow<SocialProjectDetailAction>(SocialProjectDetailAction.Load)

    val uiState: LiveData<Event<Unit>> = liveData(viewModelScope.coroutineContext) {
        // collectLatest cancels a fetch that is still running when a new action arrives.
        actions.collectLatest {
            when (it) {
                is SocialProjectDetailAction.Load -> {
                    loadSocialProject(false)
                }
                is SocialProjectDetailAction.Refresh -> {
                    loadSocialProject(true)
                }
            }
        }
    }

    val socialProject = MutableLiveData<SocialProject>()
    /**
     * Read from the Bundle, so a missing key gives 0.
     */
    val projectId = extras.getInt("social_project_id")
    val loading = MutableLiveData(true)

    private suspend fun LiveDataScope<Event<Unit>>.loadSocialProject(isLoading: Boolean) {
        // Load passes false here and Refresh passes true.
        emitLoading(isLoading)
        withContext(AppDispatchers.background) {
            socialProjectInteractor.getSocialProject(projectId)
        }.onComplete {
            showLoading()
        }.onSuccess {
            socialProject.value = it
            emitSuccess()
        }.onError {
            emitError(it)
        }.onComplete {
            actions.reset()
            hideLoading()
        }
    }
}

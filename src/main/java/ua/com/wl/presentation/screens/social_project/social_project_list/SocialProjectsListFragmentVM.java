/*
 * Holds the social project list screen's state flow, which starts at Initial, and the interactor
 * passed in at construction. Nothing in this class changes the state or calls the interactor.
 */
package ua.com.wl.presentation.screens.social_project.social_project_list;

import android.app.Application;

import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ua.com.wl.presentation.state.SocialProjectsListState;

import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel;

public final class SocialProjectsListFragmentVM extends StatelessFragmentViewModel {
    /**
     * A MutableStateFlow always holds a value, so collectors receive Initial at once until a new
     * state is set.
     */
    public final MutableStateFlow<SocialProjectsListState> state = StateFlowKt.MutableStateFlow(SocialProjectsListState.Initial.INSTANCE);

    public final SocialProjectInteractor socialProjectInteractor;

    public SocialProjectsListFragmentVM(Application application, SocialProjectInteractor socialProjectInteractor) {
        super(application);
        this.socialProjectInteractor = socialProjectInteractor;
    }
}

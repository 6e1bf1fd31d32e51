/*
 * Actions the project screen posts through a MutableStateFlow, plus helpers that reset that flow
 * and switch the view model's loading flag.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import kotlinx.coroutines.flow.MutableStateFlow

/** What the project screen asks its view model to do. */
interface SocialProjectDetailAction {
    /** Nothing asked: the next action is new even if it repeats the last one. */
    object Idle : SocialProjectDetailAction

    object Load : SocialProjectDetailAction

    /** Load again, with the refresh indicator. */
    object Refresh : SocialProjectDetailAction
}

/**
 * A StateFlow drops a value equal to its current one, so Load after Load emits only once unless
 * the flow is reset to Idle in between.
 */
fun MutableStateFlow<SocialProjectDetailAction>.reset() {
    value = SocialProjectDetailAction.Idle
}

/** The project's loading state, which the animation card shows and toggles. */
fun SocialProjectDetailFragmentVM.showLoading() {
    loading.value = true
}

fun SocialProjectDetailFragmentVM.hideLoading() {
    loading.value = false
}

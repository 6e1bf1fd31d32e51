/*
 * Builds one ViewModelProvider.Factory per screen, which passes that screen's argument Bundle into
 * the two social project view models along with their interactors from the container.
 */
package ua.com.wl.presentation.di

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragmentVM

/** Factories of the social project view models that take the screen's arguments. */
class SocialProjectViewModelFactories(private val container: AppContainer) {
    fun provideFactory(extras: Bundle): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
            with(container) {
                // Matches the exact class, and any other class, including a subclass, throws
                // IllegalArgumentException. Every model a factory creates gets the same extras, so
                // each Bundle needs its own factory.
                when (modelClass) {
                    SocialProjectDetailFragmentVM::class.java -> SocialProjectDetailFragmentVM(extras, application, socialProjectInteractor)
                    ToParticipateInSocialProjectFragmentVM::class.java ->
                        ToParticipateInSocialProjectFragmentVM(extras, application, consumerInteractor, socialProjectInteractor)
                    else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
                }
            }
        )!!
    }
}

/*
 * Maps each supported view model class to a lambda that constructs it; ViewModelProvider calls
 * create only when it has no stored instance for that class.
 */
package ua.com.wl.presentation.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.personal_info.PersonalInfoDialogVM
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragmentVM
import ua.com.wl.presentation.screens.social_project.social_project_list.SocialProjectsListFragmentVM

/** Builds each screen's view model with its dependencies from [container]. */
class ViewModelFactory(private val container: AppContainer) : ViewModelProvider.Factory {
    /**
     * The map is built once. Each lambda reads the container's properties only when invoked, so a
     * view model gets the dependencies current at its creation.
     */
    private val creators: Map<Class<*>, () -> ViewModel> = with(container) {
        mapOf(
            HomeFragmentVM::class.java to {
                HomeFragmentVM(
                    application, couponsInteractor, newsFeedInteractor, promotionsInteractor, configurator,
                    cartInteractor, shopsInteractor, offersInteractor, consumerInteractor, businessDataStore
                )
            },
            DeleteAccountSecondStepFragmentVM::class.java to { DeleteAccountSecondStepFragmentVM(application, authInteractor, validator) },
            SocialProjectsListFragmentVM::class.java to { SocialProjectsListFragmentVM(application, socialProjectInteractor) },
            PersonalInfoDialogVM::class.java to { PersonalInfoDialogVM(application, consumerInteractor, networkStatusTracker) },
        )
    }

    /**
     * Lookup needs the exact class, and an unlisted class throws IllegalArgumentException. The
     * cast always succeeds because each key maps to a constructor of that same class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(creators[modelClass]?.invoke() ?: throw IllegalArgumentException("Unknown view model ${modelClass.name}"))!!
}

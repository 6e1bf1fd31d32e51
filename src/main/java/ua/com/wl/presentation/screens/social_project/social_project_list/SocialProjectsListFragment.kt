/*
 * Shows a paged list of social projects, either active or finished depending on the "is_active"
 * argument, and opens a project's detail screen when an item is tapped. Paging data comes from the
 * view model's interactor, is collected on a background dispatcher and is handed to the adapter on
 * the main thread. Pull-to-refresh asks the adapter to reload. The refresh spinner is cleared
 * whenever the adapter reports a new paging UI state.
 */
package ua.com.wl.presentation.screens.social_project.social_project_list

import android.os.Bundle
import android.view.View

import ua.com.wl.presentation.views.adapters.PagingLoadStateAdapter

import androidx.lifecycle.ViewModelProvider
import androidx.paging.cachedIn

import ua.com.wl.archetype.core.di.Injectable

import ua.com.wl.archetype.mvvm.view.fragment.BaseBindingFragment

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.core.extensions.navigation.navigateWithArgument

import ua.com.wl.yuvelircapital.databinding.FragmentSocialProjectsListBinding

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext



import ua.com.wl.core.extensions.paging.awaitRefresh
import ua.com.wl.core.extensions.paging.toPagingUiStateLiveData
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.presentation.screens.social_project.adapter.SocialProjectsAdapter
import ua.com.wl.utils.AppDispatchers
import ua.com.wl.yuvelircapital.BR
import ua.com.wl.yuvelircapital.R

@Injectable
class SocialProjectsListFragment : BaseBindingFragment<FragmentSocialProjectsListBinding, SocialProjectsListFragmentVM>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The adapter is a field, so one instance lasts as long as the fragment object. A tap
     * navigates only when a navigation controller for socialProjectsFragment is found, and it
     * passes the project id under "social_project_id".
     */
    val adapter: SocialProjectsAdapter = SocialProjectsAdapter().also {
        it.onItemClick = { socialProject ->
            val controller = findNavControllerSafely(R.id.socialProjectsFragment)
            if (controller != null) {
                navigateWithArgument(
                    "social_project_id",
                    socialProject.id,
                    controller,
                    R.id.socialProjectDetail
                )
            }
        }
    }

    override val bindingVariable: Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.fragment_social_projects_list

    override fun createViewModel(savedInstanceState: Bundle?, binding: FragmentSocialProjectsListBinding) =
        ViewModelProvider(this, viewModelFactory).get(SocialProjectsListFragmentVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This listener is set on every view creation, outside the isRestored check.
        binding?.swipeRefreshLayout?.setOnRefreshListener { refreshProjects() }
        if (!isRestored) {
            binding?.recyclerView?.adapter = adapter.withLoadStateFooter(PagingLoadStateAdapter())
            // Any emitted state stops the spinner, the initial one included.
            adapter.toPagingUiStateLiveData(lifecycleScope.coroutineContext).observe(this) {
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
            // Without arguments, no paging data is collected or submitted.
            arguments?.let { args ->
                lifecycleScope.launch(AppDispatchers.background) {
                    viewModel?.let { vm ->
                        val status = when (args.getBoolean("is_active")) {
                            true -> SocialProjectStatus.ACTIVE
                            false -> SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY
                        }
                        // collectLatest cancels an unfinished submitData when newer paging data
                        // arrives. submitData itself is switched to the main dispatcher so the
                        // adapter is only touched on the main thread.
                        vm.socialProjectInteractor
                            .getSocialProjectPagingData(status = status)
                            .cachedIn(vm.viewModelScope)
                            .collectLatest { pagingData ->
                                withContext(AppDispatchers.main.immediate) { adapter.submitData(pagingData) }
                            }
                    }
                }
            }
        }
    }

    private fun refreshProjects() {
        // The refresh runs in lifecycleScope, so it is cancelled along with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            adapter.awaitRefresh()
        }
    }

    companion object {
        const val DEFAULT_ORDINAL = 0
    }
}

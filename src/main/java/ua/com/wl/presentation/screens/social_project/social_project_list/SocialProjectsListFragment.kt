package ua.com.wl.presentation.screens.social_project.social_project_list

import android.os.Bundle
import android.view.View

import adapters.PagingLoadStateAdapter

import androidx.lifecycle.ViewModelProvider
import androidx.paging.cachedIn

import annotations.FragmentScreen

import base.BaseFragment

import com.facebook.appevents.ml.e_2
import com.google.android.play.core.appupdate.t_2

import databinding.FragmentSocialProjectsListBinding

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import navigation.NavigationUtils

import scopes.ViewModelScopes

import ua.com.wl.core.extensions.paging.awaitRefresh
import ua.com.wl.core.extensions.paging.toPagingUiStateLiveData
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.presentation.screens.social_project.adapter.SocialProjectsAdapter
import ua.com.wl.utils.AppDispatchers
import ua.com.wl.yuvelircapital.R

@FragmentScreen
class SocialProjectsListFragment : BaseFragment<FragmentSocialProjectsListBinding, SocialProjectsListFragmentVM>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val adapter: SocialProjectsAdapter = SocialProjectsAdapter().also {
        it.onProjectClick = { socialProject ->
            val controller = e_2.O(this, R.id.socialProjectsFragment)
            if (controller != null) {
                NavigationUtils.navigateWithArgument(
                    "social_project_id",
                    socialProject.id,
                    controller,
                    R.id.socialProjectDetail
                )
            }
        }
    }

    override fun getPlaceholderType(): Int = 8

    override fun getLayoutId(): Int = R.layout.fragment_social_projects_list

    override fun createViewModel(savedInstanceState: Bundle?, binding: FragmentSocialProjectsListBinding) =
        ViewModelProvider(this, viewModelFactory).get(SocialProjectsListFragmentVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.swipeRefreshLayout?.setOnRefreshListener { refreshProjects() }
        // Attaching the adapter and starting the collection happen only once, so repeated view
        // creation does not add further collectors.
        if (!wasInitialized) {
            binding?.recyclerView?.adapter = adapter.F(PagingLoadStateAdapter())
            adapter.toPagingUiStateLiveData(t_2.U(this)).observe(this) {
                // Any paging state emission stops the pull-to-refresh spinner.
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
            // Without arguments no list is ever loaded.
            arguments?.let { args ->
                t_2.V(this).launch(AppDispatchers.background) {
                    viewModel?.let { vm ->
                        val status = when (args.getBoolean("is_active")) {
                            true -> SocialProjectStatus.ACTIVE
                            false -> SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY
                        }
                        vm.socialProjectsInteractor
                            .getSocialProjects(status = status, filters = e_2.h0())
                            .cachedIn(ViewModelScopes.scopeOf(vm))
                            .collectLatest { pagingData ->
                                withContext(AppDispatchers.main.l()) { adapter.submitData(pagingData) }
                            }
                    }
                }
            }
        }
    }

    private fun refreshProjects() {
        t_2.Z(this).launch {
            adapter.awaitRefresh()
        }
    }

    companion object {
        const val DEFAULT_ORDINAL = 0
    }
}

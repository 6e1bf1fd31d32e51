/*
 * Shows the detail screen for one social project: its title, collected amount, description and
 * link list. The view model is built from the navigation id, and its socialProject LiveData feeds
 * showProject. Pull-to-refresh and donation results both send a Refresh action through the view
 * model's actions LiveData. The uiState stream then drives the refresh spinner and an error toast.
 * The toolbar supplies back navigation and an info menu that opens a bottom sheet listing how the
 * projects work.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.archetype.mvvm.view.fragment.BaseBindingFragment
import ua.com.wl.core.extensions.navigation.currentDestination
import ua.com.wl.core.extensions.navigation.destinationLabel
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.core.extensions.navigation.navigateWithArgument
import ua.com.wl.core.extensions.widgets.onClick
import ua.com.wl.domain.models.social_project.SocialProject
import ua.com.wl.domain.models.social_project.SocialProjectDetail
import ua.com.wl.presentation.di.SocialProjectViewModelFactories
import ua.com.wl.presentation.state.Event
import ua.com.wl.presentation.toolbar.ToolbarContent
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.presentation.toolbar.toolbarContent
import ua.com.wl.presentation.views.adapters.LinksAdapter
import ua.com.wl.utils.openUrl
import ua.com.wl.utils.tintLottie
import ua.com.wl.yuvelircapital.BR
import ua.com.wl.yuvelircapital.R
import ua.com.wl.yuvelircapital.databinding.InfoHowWorksSocialProjectBottomSheetDialogBinding
import ua.com.wl.yuvelircapital.databinding.SocialProjectDetailBinding

@Injectable
class SocialProjectDetailFragment :
    BaseBindingFragment<SocialProjectDetailBinding, SocialProjectDetailFragmentVM>(),
    ToolbarContentProvider,
    ToolbarHost {

    @Inject
    lateinit var viewModelFactories: SocialProjectViewModelFactories
    override fun getLayoutId(): Int =
        R.layout.fragment_social_projects_detail
    override val bindingVariable: Int
        get() = BR.viewModel

    private val args: SocialProjectDetailFragmentArgs by navArgs()

    /**
     * Passes the project id to the factory in a Bundle under "social_project_id". The provider is
     * keyed to this fragment, so repeated calls for the same fragment reuse one view model instead
     * of building a new one.
     */
    override fun createViewModel(
        savedInstanceState: Bundle?,
        binding: SocialProjectDetailBinding
    ): SocialProjectDetailFragmentVM {
        val args = this.args
        val bundle = Bundle()
        bundle.putInt("social_project_id", args.socialProjectId)
        val viewModelFactory = viewModelFactories.provideFactory(bundle)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(SocialProjectDetailFragmentVM::class.java)
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tints every layer of the animation with the brand color
        binding?.lottieAnimationView?.let {
            tintLottie(it, R.color.colorBranded, KeyPath("**"), requireContext())
        }

        // Each tap replays the animation and flips the loading flag. If loading holds null,
        // value?.not() stays null, so the flag is not set until something else gives it a value.
        binding?.animationCardView?.onClick(1.seconds, scope = lifecycleScope) {
            binding?.lottieAnimationView?.playAnimation()
            viewModel?.let { it.loading.value = it.loading.value?.not() }
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener { viewModel?.actions?.value = SocialProjectDetailAction.Refresh }
        viewModel?.uiState?.observe(viewLifecycleOwner) { event ->
            binding?.swipeRefreshLayout?.isRefreshing = event is Event.Loading && event.isLoading
            if (event is Event.Error) Toast.makeText(requireContext(), R.string.dlp_error_default, Toast.LENGTH_LONG).show()
        }
        // INVISIBLE rather than GONE keeps the animation's space in the layout while it is hidden.
        viewModel?.loading?.observe(viewLifecycleOwner) { binding?.lottieAnimationView?.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        // The stored value is ignored: any value put under "donation_sum" on the current
        // back-stack entry triggers a Refresh. LiveData also replays a value that is already
        // stored when it is observed, so a fresh view sees it again.
        val backStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry
        backStackEntry?.savedStateHandle?.getLiveData<Int>("donation_sum")?.observe(
            viewLifecycleOwner,
            Observer { viewModel?.actions?.value = SocialProjectDetailAction.Refresh }
        )
        binding?.donateButton?.onClick(1.seconds, scope = lifecycleScope) {
            // Navigation to the donate destination happens only when a controller is found for
            // this fragment's destination. The same project id is passed on to that screen.
            findNavControllerSafely(R.id.socialProjectDetailFragment)?.let { controller ->
                navigateWithArgument("social_project_id", args.socialProjectId, controller, R.id.donate)
            }
        }

        if (!isRestored) {
            // The adapter is attached before socialProject is observed, so links written by
            // showProject land in an adapter that is already on screen.
            binding?.recyclerView?.adapter = adapter
            viewModel?.socialProject?.observe(viewLifecycleOwner) { showProject(it) }
        }
    }

    /**
     * Created once per fragment instance, so it outlives view recreation. Link taps open the URL
     * with the current context.
     */
    private val adapter = LinksAdapter().apply {
        onLinkClickListener = object : LinksAdapter.OnLinkClickListener {
            override fun onItemClick(url: String) {
                openUrl(requireContext(), url)
            }
        }
    }

    private fun showProject(project: SocialProject) {
        binding?.titleText?.text = project.title
        // A missing goal is formatted as 0. For example, collected 500 with goal null is shown as
        // 500 of 0.
        binding?.collectedText?.text = getString(R.string.social_project_collected, project.collected, project.goal ?: 0)
        // A project that is not a SocialProjectDetail gives a null description and an empty link
        // list. This clears anything shown earlier.
        binding?.descriptionText?.text = (project as? SocialProjectDetail)?.description
        adapter.links = (project as? SocialProjectDetail)?.links.orEmpty()
    }

    /**
     * The title is the label of the current navigation destination, or none when there is no
     * current destination.
     */
    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        title {
            currentDestination()
                ?.let { destinationLabel(it) }
        }
        navigationClick {
            View.OnClickListener {
                NavHostFragment.findNavController(this@SocialProjectDetailFragment).navigateUp()
            }
        }
        menu { R.menu.menu_info }
        // Returns true only for the info item, marking the click as handled, and false for any
        // other item. A new bottom sheet is inflated on every tap. It uses the activity context,
        // and each string-array entry is shown in the item layout's text view.
        menuItemListener = { item ->
            when (item.itemId) {
                R.id.menu_item_info -> {
                    val context = requireActivity()
                    val bottomSheetDialog = BottomSheetDialog(context)
                    val binding = InfoHowWorksSocialProjectBottomSheetDialogBinding.inflate(
                        LayoutInflater.from(context)
                    )
                    val arrayAdapter = ArrayAdapter(
                        context,
                        R.layout.item_info_how_works_social_project,
                        R.id.item_info_how_works_social_project_text_view,
                        context.resources.getStringArray(R.array.social_projects_info_how_works_social_project_list)
                    )
                    binding.listView.adapter = arrayAdapter
                    bottomSheetDialog.setContentView(binding.root)
                    bottomSheetDialog.show()
                    true
                }
                else -> false
            }
        }
    }
}

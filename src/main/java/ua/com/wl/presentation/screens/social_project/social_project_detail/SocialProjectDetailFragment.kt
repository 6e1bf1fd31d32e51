package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import bh.InfoHowWorksSocialProjectBottomSheetDialogBinding
import bh.SocialProjectDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.t_2
import p4.ListenerGroup
import qc.BaseFragment
import rh.ToolbarContent
import rh.ToolbarContentProvider
import rh.ToolbarHost
import sc.navigateWithArgument
import tc.Screen
import u3.DateParser
import ua.com.wl.core.extensions.widgets.onClickThrottled
import ua.com.wl.presentation.views.adapters.LinksAdapter
import ua.com.wl.utils.tintLottie
import ua.com.wl.yuvelircapital.R
import uc.SocialProjectViewModelFactories

@Screen
class SocialProjectDetailFragment :
    BaseFragment<SocialProjectDetailBinding, SocialProjectDetailFragmentVM>(),
    ToolbarContentProvider,
    ToolbarHost {

    lateinit var viewModelFactories: SocialProjectViewModelFactories
    override val layoutId: Int
        get() = R.layout.fragment_social_projects_detail
    override val viewModelId: Int
        get() = 8

    private val args: SocialProjectDetailFragmentArgs by navArgs()

    override fun createViewModel(
        savedInstanceState: Bundle?,
        binding: SocialProjectDetailBinding
    ): SocialProjectDetailFragmentVM {
        val args = this.args
        val bundle = Bundle()
        // The project id from the navigation arguments reaches the factory in a Bundle under the
        // key "social_project_id".
        bundle.putInt("social_project_id", args.socialProjectId)
        val viewModelFactory = viewModelFactories.provideFactory(bundle)
        // Scoped to this fragment, so the same view model is returned after a configuration
        // change.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(SocialProjectDetailFragmentVM::class.java)
        return viewModel
    }

    override fun onDestroyView() {
        // Tints every layer of the animation with the brand color
        binding?.lottieAnimationView?.let {
            tintLottie(it, R.color.colorBranded, h2.d("**"), requireContext())
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throttled to one click per second so a quick double tap does not toggle twice.
        binding?.animationCardView?.onClickThrottled(DateParser.seconds(1), scope = t_2.Z(this)) {
            binding?.lottieAnimationView?.g()
            // Flips the current loading flag; if it is still null, `?.not()` yields null and it
            // stays null.
            viewModel?.let { it.loading.m(it.loading.value?.not()) }
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener(ListenerGroup(this, 11))
        val backStackEntry = NavHostFragment.findNavController(this).c()
        // Bound to viewLifecycleOwner, so this observer is dropped when the view is destroyed and
        // added again with the next view.
        backStackEntry?.savedStateHandle?.getLiveData<Int>("donation_sum")?.observe(
            viewLifecycleOwner,
            ua.com.wl.presentation.screens.cart.ObserverGroup(this, 16)
        )
        binding?.donateButton?.onClickThrottled(DateParser.seconds(1), scope = t_2.Z(this)) {
            com.facebook.appevents.ml.e_2.O(this, R.id.socialProjectDetailFragment)?.let { controller ->
                navigateWithArgument("social_project_id", args.socialProjectId, controller, R.id.donate)
            }
        }

        // The adapter and the socialProject observer are attached only on a fresh view, not when
        // the view is restored.
        if (!isRestored) {
            binding?.recyclerView?.adapter = adapter
            viewModel?.socialProject?.observe(viewLifecycleOwner, ua.com.wl.core.ObserverGroup(this, 23))
        }
    }

    /**
     * Built once per fragment instance, so the same adapter is reused across recreated views.
     */
    private val adapter = LinksAdapter().apply {
        onLinkClickListener = object : LinksAdapter.OnLinkClickListener {
            override fun onItemClick(url: String) {
                com.facebook.internal.e_2.e(requireContext(), url)
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent = com.facebook.appevents.ml.d.R {
        setNavResource { R.drawable.ic_nav_back }
        setTitle {
            com.facebook.appevents.ml.e_2.X(this@SocialProjectDetailFragment)
                ?.let { com.facebook.appevents.ml.e_2.g0(it) }
        }
        setNavClickListener {
            View.OnClickListener {
                NavHostFragment.findNavController(this@SocialProjectDetailFragment).l()
            }
        }
        setMenuResource { R.menu.menu_info }
        // Returns true only for the info item, which marks the click as handled; other items
        // return false.
        onMenuItemClickListener = { item ->
            when (item.itemId) {
                R.id.menu_item_info -> {
                    val context = requireActivity()
                    val bottomSheetDialog = BottomSheetDialog(context)
                    val binding = InfoHowWorksSocialProjectBottomSheetDialogBinding.inflate(
                        LayoutInflater.from(context)
                    )
                    // Each string of the array is shown in the given text view inside the item
                    // layout.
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

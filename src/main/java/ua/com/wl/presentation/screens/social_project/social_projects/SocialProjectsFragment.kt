package ua.com.wl.presentation.screens.social_project.social_projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import annotations.FragmentMarker
import base.BaseFragment
import com.facebook.appevents.ml.d
import com.facebook.appevents.ml.e_2
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentSocialProjectsBinding
import inflation.inflateBinding
import pager.configurePagerView
import toolbar.ToolbarContent
import toolbar.ToolbarContentProvider
import toolbar.ToolbarOwner
import ua.com.wl.presentation.screens.social_project.social_project_list.SocialProjectsListFragment
import ua.com.wl.yuvelircapital.R

@FragmentMarker
class SocialProjectsFragment : BaseFragment(), ToolbarOwner, ToolbarContentProvider {
    private companion object {
        /**
         * Drives both the adapter item count and the offscreen limit, and must match the positions
         * handled in createFragment, since any other position throws.
         */
        private const val PAGE_COUNT = 2
    }

    // Fields -----------------------------------------------------------------------------------

    private lateinit var binding: FragmentSocialProjectsBinding
    private var bindingRestored = false

    // Override ---------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so it is inflated only once. When the view is recreated
        // the same binding is returned and flagged as restored.
        if (!::binding.isInitialized) {
            binding = inflater.inflateBinding(R.layout.fragment_social_projects, container)
        } else bindingRestored = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored binding already holds its adapter and tab mediator, so pager setup runs only
        // for a freshly inflated binding.
        if (!bindingRestored) {
            val viewPagerAdapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = PAGE_COUNT

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        // Page 0 lists active projects and page 1 archived ones. This order must
                        // match the tab labels set at positions 0 and 1 below.
                        0 -> SocialProjectsListFragment().apply {
                            arguments = bundleOf("is_active" to true)
                        }
                        1 -> SocialProjectsListFragment().apply {
                            arguments = bundleOf("is_active" to false)
                        }
                        else -> throw IllegalStateException("Invalid view pager position")
                    }
                }
            }
            binding.viewPager.isSaveEnabled = false
            // A limit equal to the page count keeps both list pages created while the user
            // switches tabs.
            binding.viewPager.offscreenPageLimit = PAGE_COUNT
            configurePagerView(e_2.f0(binding.viewPager))
            binding.viewPager.adapter = viewPagerAdapter
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = when (position) {
                        0 -> resources.getString(R.string.label_active)
                        1 -> resources.getString(R.string.label_archive)
                        else -> null
                    }
                }
            ).attach()
        }
    }

    // Toolbar owner

    override fun getToolbarContent(): ToolbarContent {
        return d.R {
            navigationIcon { R.drawable.ic_nav_back }
            title {
                e_2.X(this@SocialProjectsFragment)?.let { e_2.g0(it) }
            }
            navigationClick {
                View.OnClickListener {
                    findNavController().l()
                }
            }
        }
    }
}

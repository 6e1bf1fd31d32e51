/*
 * Shows a two-tab pager whose pages are both SocialProjectsListFragment instances, the first given
 * is_active true and the second is_active false, with tab titles taken from string resources. The
 * view binding is inflated once per fragment instance and reused when the view is recreated, so
 * onCreateView marks that case and onViewCreated then skips building the pager, adapter and tab
 * mediator again. The fragment also supplies its toolbar: a back icon, the current navigation
 * destination's label as title, and navigate-up on click.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.core.extensions.binding.inflateBinding
import ua.com.wl.core.extensions.navigation.currentDestination
import ua.com.wl.core.extensions.navigation.destinationLabel
import com.google.android.material.tabs.TabLayoutMediator
import ua.com.wl.presentation.toolbar.ToolbarContent
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.presentation.toolbar.toolbarContent
import ua.com.wl.utils.configurePagerView
import ua.com.wl.utils.pagerRecyclerView
import ua.com.wl.yuvelircapital.databinding.FragmentSocialProjectsBinding
import ua.com.wl.presentation.screens.social_project.social_project_list.SocialProjectsListFragment
import ua.com.wl.yuvelircapital.R

@Injectable
class SocialProjectsFragment : BaseFragment(), ToolbarHost, ToolbarContentProvider {
    private companion object {
        /**
         * Used both as the adapter's item count and as the offscreen limit, so createFragment and
         * the tab labels must handle every position below it.
         */
        private const val PAGE_COUNT = 2
    }

    // Fields -----------------------------------------------------------------------------------

    private lateinit var binding: FragmentSocialProjectsBinding
    /**
     * Set once onCreateView finds the binding already inflated; it never goes back to false, so
     * every later view creation skips the pager setup in onViewCreated.
     */
    private var bindingRestored = false

    // Override ---------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = inflater.inflateBinding(R.layout.fragment_social_projects, container)
        } else bindingRestored = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!bindingRestored) {
            // Positions 0 and 1 map to the active and archived lists; the else branch is only
            // reached if PAGE_COUNT grows without a new case here.
            val viewPagerAdapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = PAGE_COUNT

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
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
            // With the limit equal to the page count, both list pages stay created while the user
            // switches tabs.
            binding.viewPager.offscreenPageLimit = PAGE_COUNT
            configurePagerView(pagerRecyclerView(binding.viewPager))
            // The adapter must be set before attach, because TabLayoutMediator.attach throws when
            // the pager has no adapter.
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
        return toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            title {
                // Yields no title when currentDestination returns null.
                currentDestination()?.let { destinationLabel(it) }
            }
            navigationClick {
                View.OnClickListener {
                    findNavController().navigateUp()
                }
            }
        }
    }
}

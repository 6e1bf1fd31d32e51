/*
 * Shows an about-developer screen: it inflates a data-bound layout, makes a link open a URL from
 * resources through an ACTION_VIEW intent, and fills a version label from the injected build
 * config. It also provides toolbar content with a back icon whose click navigates up. The binding
 * is assigned in onCreateView, and onViewCreated depends on that order.
 */
package ua.com.wl.presentation.screens.about_developer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.yuvelircapital.databinding.FragmentAboutDeveloperBinding
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import ua.com.wl.archetype.core.di.Injectable
import ua.com.wl.presentation.toolbar.ToolbarContent
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.presentation.toolbar.toolbarContent
import ua.com.wl.core.extensions.navigation.currentDestination
import ua.com.wl.core.extensions.navigation.destinationLabel
import ua.com.wl.core.extensions.widgets.onClick
import ua.com.wl.yuvelircapital.R

@Injectable
class AboutDeveloperFragment : BaseFragment(), ToolbarHost, ToolbarContentProvider {

    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAboutDeveloperBinding

    /**
     * Read in onViewCreated, so it has to be injected before the view is created.
     */
    @Inject
    lateinit var appBuildConfig: AppBuildConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_developer, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.aboutDeveloperLink.onClick(delay = 1.seconds, scope = lifecycleScope) {
            // The link comes from a string resource, so it can differ by locale like any other
            // resource.
            Uri.parse(getString(R.string.other_text_about_developer_open_link))?.let {
                startActivity(Intent(Intent.ACTION_VIEW, it))
            }
        }
        // versionName fills the format argument of the version string resource.
        binding.versionText.text = getString(
            R.string.other_text_about_developer_version,
            appBuildConfig.versionName,
        )
    }

    /**
     * A function, not a stored value, so every call builds fresh content and the title follows the
     * destination current at that moment.
     */
    override fun getToolbarContent(): ToolbarContent =
        toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            // The title is null when there is no current destination.
            title { currentDestination()?.let { destinationLabel(it) } }
            navigationClick {
                View.OnClickListener {
                    findNavController().navigateUp()
                }
            }
        }
}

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
import base.BaseFragment
import config.AppBuildConfig
import databinding.FragmentAboutDeveloperBinding
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import tc.a_2
import toolbar.ToolbarContent
import toolbar.ToolbarContentProvider
import toolbar.ToolbarHost
import toolbar.createToolbarContent
import ua.com.wl.core.extensions.navigation.currentDestination
import ua.com.wl.core.extensions.navigation.destinationLabel
import ua.com.wl.core.extensions.widgets.onThrottledClick
import ua.com.wl.yuvelircapital.R

@a_2
class AboutDeveloperFragment : BaseFragment(), ToolbarHost, ToolbarContentProvider {

    lateinit var binding: FragmentAboutDeveloperBinding

    @Inject
    lateinit var appBuildConfig: AppBuildConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_developer, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Clicks are throttled with a one-second interval in lifecycleScope. The link comes from a
        // string resource and opens with ACTION_VIEW in whatever app handles it.
        binding.aboutDeveloperLink.onThrottledClick(throttlingInterval = 1.seconds, scope = lifecycleScope) {
            Uri.parse(getString(R.string.other_text_about_developer_open_link))?.let {
                startActivity(Intent(Intent.ACTION_VIEW, it))
            }
        }
        binding.versionText.text = getString(
            R.string.other_text_about_developer_version,
            appBuildConfig.versionName,
        )
    }

    /**
     * A getter, not a stored value, so every read builds fresh content and the title follows the
     * destination current at that moment.
     */
    override val toolbarContent: ToolbarContent
        get() = createToolbarContent {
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

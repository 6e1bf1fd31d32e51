/*
 * Shows the first step of account deletion. A tap on the continue button moves to the second-step
 * destination with an empty Bundle. As a ToolbarContentProvider, it supplies a back icon that
 * navigates up and a title taken from the current destination's label.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlin.time.Duration.Companion.seconds
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.extensions.binding.inflateBinding
import ua.com.wl.core.extensions.navigation.currentDestination
import ua.com.wl.core.extensions.navigation.destinationLabel
import ua.com.wl.core.extensions.navigation.findNavControllerSafely
import ua.com.wl.presentation.toolbar.ToolbarContent
import ua.com.wl.presentation.toolbar.ToolbarContentProvider
import ua.com.wl.presentation.toolbar.ToolbarHost
import ua.com.wl.presentation.toolbar.toolbarContent
import ua.com.wl.yuvelircapital.databinding.FragmentDeleteAccountFirstStepBinding
import ua.com.wl.core.extensions.widgets.onClick
import ua.com.wl.yuvelircapital.R

class DeleteAccountFirstStepFragment : BaseFragment(), ToolbarContentProvider, ToolbarHost {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * onViewCreated depends on onCreateView having run first.
     */
    lateinit var binding: FragmentDeleteAccountFirstStepBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = inflater.inflateBinding(
            R.layout.fragment_delete_account_first_step,
            container
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The click handler gets a one-second delay and the fragment's lifecycleScope.
        binding.continueButton.onClick(
            delay = 1.seconds,
            scope = lifecycleScope,
        ) {
            // Navigation happens only when findNavControllerSafely returns a controller for the
            // first-step destination id. Otherwise the click does nothing.
            findNavControllerSafely(
                R.id.deleteAccountFirstStepFragment
            )?.navigate(R.id.deleteAccountSecondStepFragment, Bundle())
        }
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            // The title stays unset when there is no current destination.
            title { currentDestination()?.let { destinationLabel(it) } }
            navigationClick { View.OnClickListener { findNavController().navigateUp() } }
        }
    }
}

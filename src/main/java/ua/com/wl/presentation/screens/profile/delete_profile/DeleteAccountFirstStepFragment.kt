package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.facebook.appevents.ml.e_2
import databinding.FragmentDeleteAccountFirstStepBinding
import duration.s
import inflation.inflateBinding
import toolbar.ToolbarContent
import toolbar.ToolbarProvider
import toolbar.ToolbarScreen
import toolbar.toolbarContent
import ua.com.wl.core.extensions.widgets.onClick
import ua.com.wl.yuvelircapital.R

class DeleteAccountFirstStepFragment : BaseFragment(), ToolbarProvider, ToolbarScreen {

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
        // The click handler gets a one-second delay and the fragment's lifecycleScope, so it stops
        // when that scope is cancelled.
        binding.continueButton.onClick(
            delay = 1.s,
            scope = lifecycleScope,
        ) {
            // Navigation happens only when this call returns non-null; otherwise the click does
            // nothing. The second step gets an empty Bundle.
            e_2.O(
                this@DeleteAccountFirstStepFragment,
                R.id.deleteAccountFirstStepFragment
            )?.navigate(R.id.deleteAccountSecondStepFragment, Bundle())
        }
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            // The title stays unset when e_2.X returns null.
            title { e_2.X(this@DeleteAccountFirstStepFragment)?.let { e_2.g0(it) } }
            // Back pops this screen rather than opening a new destination.
            navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
        }
    }
}

/*
 * Defines the onboarding pages and a pager adapter that shows a given list of them in list order.
 * The pages differ only in the title and text string resources they put into one shared layout.
 */
package ua.com.wl.presentation.screens.onboarding.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ua.com.wl.yuvelircapital.R

/** One page of the onboarding: a title and a text. */
abstract class OnboardingPageFragment(private val titleRes: Int, private val textRes: Int) : Fragment() {
    /**
     * Inflates without attaching because the caller adds the view; both texts are set before the
     * view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_page, container, false).apply {
            // The !! throws NullPointerException if the layout lacks either id.
            findViewById<TextView>(R.id.onboardingTitle)!!.setText(titleRes)
            findViewById<TextView>(R.id.onboardingText)!!.setText(textRes)
        }
}

class OnboardingFirstPageFragment : OnboardingPageFragment(R.string.onboarding_first_title, R.string.onboarding_first_text)

class OnboardingSecondPageFragment : OnboardingPageFragment(R.string.onboarding_second_title, R.string.onboarding_second_text)

class OnboardingThirdPageFragment : OnboardingPageFragment(R.string.onboarding_third_title, R.string.onboarding_third_text)

/** The fourth page of the default template. */
class DefaultTemplateFragment : OnboardingPageFragment(R.string.onboarding_default_title, R.string.onboarding_default_text)

/** The fourth page of the retail template. */
class RetailTemplateFragment : OnboardingPageFragment(R.string.onboarding_retail_title, R.string.onboarding_retail_text)

class OnboardingLastPageFragment : OnboardingPageFragment(R.string.onboarding_last_title, R.string.onboarding_last_text)

/** The onboarding's pages, in their order. */
class OnboardingPagerAdapter(
    private val pages: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The count is the list's size, so an empty list shows no pages.
     */
    override fun getItemCount() = pages.size

    /**
     * Returns the list's own instance for each position rather than building a new fragment.
     */
    override fun createFragment(position: Int) = pages[position]
}

/*
 * Holds the onboarding screen's ViewPager2 of pages, a TabLayout, and the next and skip buttons,
 * each looked up by id once when the binding is built. nextButton is typed as MaterialButton,
 * while skipButton is a plain View that offers only generic view calls.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import ua.com.wl.yuvelircapital.R;

public class FragmentOnboardingViewPagerBinding extends LayoutBinding {
    @NonNull public final ViewPager2 onboardingViewPager;
    @NonNull public final TabLayout tabLayoutPager;
    @NonNull public final MaterialButton nextButton;
    @NonNull public final View skipButton;

    public FragmentOnboardingViewPagerBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        onboardingViewPager = root.findViewById(R.id.onboardingViewPager);
        tabLayoutPager = root.findViewById(R.id.tabLayoutPager);
        nextButton = root.findViewById(R.id.nextButton);
        skipButton = root.findViewById(R.id.skipButton);
    }
}

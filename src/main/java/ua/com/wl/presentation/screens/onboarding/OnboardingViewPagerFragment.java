/*
 * Runs a five-page onboarding pager whose fourth page depends on the configured template, then
 * opens MainActivity. onCreateView builds the pages and wires the Skip and Next buttons.
 * showNextPage either advances, finishes on the last page, or on the third page asks for location
 * permission. The permission result stores geoPermission and then advances, and the page-change
 * callback reads geoPermission to pick the Next button's text and icon, so that order matters.
 * startMainActivity finishes the task's activities and forwards the launching activity's extras
 * and data string.
 */
package ua.com.wl.presentation.screens.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import ua.com.wl.yuvelircapital.databinding.FragmentOnboardingViewPagerBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import ua.com.wl.data.analytics.Analytics;
import ua.com.wl.data.properties.Configurator;
import ua.com.wl.data.properties.Template;
import ua.com.wl.presentation.screens.main.MainActivity;
import ua.com.wl.yuvelircapital.R;

import ua.com.wl.presentation.screens.onboarding.pages.OnboardingFirstPageFragment;
import ua.com.wl.presentation.screens.onboarding.pages.OnboardingSecondPageFragment;
import ua.com.wl.presentation.screens.onboarding.pages.OnboardingThirdPageFragment;
import ua.com.wl.presentation.screens.onboarding.pages.DefaultTemplateFragment;
import ua.com.wl.presentation.screens.onboarding.pages.RetailTemplateFragment;
import ua.com.wl.presentation.screens.onboarding.pages.OnboardingLastPageFragment;
import ua.com.wl.presentation.screens.onboarding.pages.OnboardingPagerAdapter;

import ua.com.wl.archetype.core.android.view.fragment.BaseFragment;
import ua.com.wl.archetype.core.di.Injectable;

@Injectable
public final class OnboardingViewPagerFragment extends BaseFragment {
    /**
     * Both location permissions are requested together, so a grant of coarse location alone
     * already counts as permission.
     */
    public static final String[] permissions = {
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * registerForActivityResult must be called before the fragment is created, which is why this
     * is a field initializer. A denial still moves to the next page; only geoPermission differs.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // True when at least one permission was granted; an empty result map leaves it
                // false.
                geoPermission = result.containsValue(Boolean.TRUE);
                this.viewPager2.setCurrentItem(this.viewPager2.getCurrentItem() + 1);
            });

    @Inject
    public Analytics analytics;

    @Inject
    public Configurator configurator;

    public FragmentOnboardingViewPagerBinding binding;
    public ViewPager2 viewPager2;
    /**
     * Starts false and is set only by the permission result, so each new fragment offers the
     * request on page 2.
     */
    public boolean geoPermission;

    /**
     * A non-null icon goes before the text. A null icon clears the button, so the map icon from
     * page 2 does not stay on other pages.
     */
    public static final void updateNextButton(OnboardingViewPagerFragment fragment, String text, Drawable icon) {
        fragment.binding.nextButton.setText(text);
        if (icon != null) {
            fragment.binding.nextButton.setIcon(icon);
            // ICON_GRAVITY_TEXT_START places the icon just before the text rather than at the
            // button's edge.
            fragment.binding.nextButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
            return;
        }
        fragment.binding.nextButton.setIcon(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root and the framework adds it
        // to the container.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_view_pager, container, false);
        
        Analytics analytics = this.analytics;
        
        // Injection must fill analytics before onCreateView. Otherwise Intrinsics throws an
        // exception naming the field, and the throw null after it is never reached.
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        
        analytics.trackScreenShown();
        this.viewPager2 = binding.onboardingViewPager;
        TabLayout tabLayout = binding.tabLayoutPager;
        
        Configurator configurator = this.configurator;
        
        if (configurator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configurator");
            throw null;
        }
        
        // The fourth page depends on the app template
        Template template = configurator.getTemplate();
        Fragment templateFragment;
        // Only RETAIL gets its own fourth page; every other template uses the default one.
        switch (template) {
            case RETAIL:
                templateFragment = new RetailTemplateFragment();
                break;
            default:
                templateFragment = new DefaultTemplateFragment();
                break;
        }
        // This order fixes the indices used below: 0 to 2 are the first three pages, 3 is the
        // template page and 4 is the last one. Adding or reordering pages means updating
        // onPageSelected and showNextPage as well.
        List<Fragment> pages = Arrays.asList(new OnboardingFirstPageFragment(), new OnboardingSecondPageFragment(), new OnboardingThirdPageFragment(), templateFragment, new OnboardingLastPageFragment());
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(pages, fragmentManager, lifecycle);
        viewPager2.setAdapter(onboardingPagerAdapter);
        binding.skipButton.setOnClickListener(view -> startMainActivity());
        binding.nextButton.setOnClickListener(view -> showNextPage());
        // The empty configurator leaves tabs without labels, so the TabLayout serves only as a
        // position indicator.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> { }).attach();

        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {

            // Pages 0, 1, 3 and 4 reset the button to the further text with no icon, and any other
            // position returns without touching it. For example, on page 2 with geoPermission
            // false, the button shows the enable-geodata text and the map icon. Once the result
            // moves the pager to page 3, it goes back to plain text.
            @Override
            public void onPageSelected(int position) {
                Drawable icon = null;
                int textRes = R.string.onboarding_further_text;
                String text;
                if (position != 0 && position != 1) {
                    if (position == 2) {
                        Resources resources = getResources();
                        
                        if (!geoPermission) {
                            textRes = R.string.map_onboarding_enable_geodata;
                        }
                        
                        // When permission is already granted, textRes keeps the further text and
                        // icon stays null.
                        text = resources.getString(textRes);
                        if (!geoPermission) {
                            Context context = requireContext();
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_map);
                        }
                    } else {
                        if (position != 3 && position != 4) {
                            return;
                        }
                        text = getResources().getString(R.string.onboarding_further_text);
                    }
                } else {
                    text = getResources().getString(R.string.onboarding_further_text);
                }
                updateNextButton(OnboardingViewPagerFragment.this, text, icon);
            }
        };
        // The callback is registered with the pager, and nothing in this class removes it.
        viewPager2.registerOnPageChangeCallback(callback);
        return binding.getRoot();
    }

    /**
     * Next: on the third page without location permission, asks for it, and the answer opens the
     * next page; on the last page, finishes; else opens the next page.
     */
    public final void showNextPage() {
        // Example: on page 2 with no grant, a click only launches the request, and the page
        // changes later in the result callback. On page 4 the count is 5, and 5 minus 1 equals 4,
        // so the click finishes onboarding.
        int position = viewPager2.getCurrentItem();
        if (position == 2 && !geoPermission) {
            permissionLauncher.launch(permissions);
        } else if (position == viewPager2.getAdapter().getItemCount() - 1) {
            startMainActivity();
        } else {
            viewPager2.setCurrentItem(position + 1);
        }
    }

    public final void startMainActivity() {
        Analytics analytics = this.analytics;
        
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        
        analytics.trackOnboardingFinished();

        Activity activity = getActivity();
        if (activity != null) {
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity, so Back cannot return to onboarding.
            activity.finishAffinity();
        }
        
        Context context = getContext();
        
        Intent intent = null;
        
        if (context != null) {
            intent = new Intent().setClass(context, MainActivity.class);
        }
        
        // Copies the launching intent's extras, plus its data URI as text under data_string, so
        // MainActivity receives what onboarding was opened with.
        Bundle safeBundle = new Bundle();
        Intent activityIntent = activity == null ? null : activity.getIntent();
        Bundle extras = activityIntent == null ? null : activityIntent.getExtras();
        
        if (extras == null) {
            extras = new Bundle();
        }
        
        safeBundle.putAll(extras);
        // Stores null when there is no launching intent or it has no data.
        safeBundle.putString("data_string", activityIntent == null ? null : activityIntent.getDataString());
        
        if (intent != null) {
            intent.putExtras(safeBundle);
        }
        
        startActivity(intent);
    }
}

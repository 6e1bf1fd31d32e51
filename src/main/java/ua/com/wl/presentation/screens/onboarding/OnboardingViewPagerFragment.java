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

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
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
     * These are the location permissions the launcher below asks for.
     */
    public static final String[] permissions = {
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the fragment is created.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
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
     * This flag is read only when page 2 is selected. Changing it does not relabel the button
     * until a page change fires again.
     */
    public boolean geoPermission;

    /**
     * A non-null icon is set with gravity 2. A null icon clears the button, so the map icon from
     * page 2 does not stay on other pages.
     */
    public static final void updateNextButton(OnboardingViewPagerFragment fragment, String text, Drawable icon) {
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding = fragment.binding;
        if (fragmentOnboardingViewPagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentOnboardingViewPagerBinding.nextButton.setText(text);
        if (icon != null) {
            fragmentOnboardingViewPagerBinding.nextButton.setIcon(icon);
            fragmentOnboardingViewPagerBinding.nextButton.setIconGravity(2);
            return;
        }
        fragmentOnboardingViewPagerBinding.nextButton.setIcon((Drawable) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the root is returned from onCreateView and the container
        // attaches it.
        FragmentOnboardingViewPagerBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_view_pager, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        
        Analytics analytics = this.analytics;
        
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        
        analytics.trackScreenShown();
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding = this.binding;
        if (fragmentOnboardingViewPagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager2 viewPager2 = fragmentOnboardingViewPagerBinding.onboardingViewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.onboardingViewPager");
        this.viewPager2 = viewPager2;
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding2 = this.binding;
        if (fragmentOnboardingViewPagerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TabLayout tabLayout = fragmentOnboardingViewPagerBinding2.tabLayoutPager;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.tabLayoutPager");
        
        Configurator configurator = this.configurator;
        
        if (configurator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configurator");
            throw null;
        }
        
        // The fourth page depends on the app template
        Template template = configurator.getTemplate();
        // RETAIL gets its own fourth page. Every other template, including any new one, gets the
        // default page.
        Fragment templateFragment;
        switch (template) {
            case RETAIL:
                templateFragment = new RetailTemplateFragment();
                break;
            default:
                templateFragment = new DefaultTemplateFragment();
                break;
        }
        // The page order is fixed at positions 0 to 4. The page change callback below relies on
        // these exact positions, so adding or reordering pages means updating it too.
        Fragment[] copyOfRange = {new OnboardingFirstPageFragment(), new OnboardingSecondPageFragment(), new OnboardingThirdPageFragment(), templateFragment, new OnboardingLastPageFragment()};
        List<Fragment> listOf = Arrays.asList(copyOfRange);
        ArrayList<Fragment> arrayList = new ArrayList<>(listOf);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(arrayList, fragmentManager, lifecycle);
        ViewPager2 viewPager22 = this.viewPager2;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            throw null;
        }
        viewPager22.setAdapter(onboardingPagerAdapter);
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding3 = this.binding;
        if (fragmentOnboardingViewPagerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentOnboardingViewPagerBinding3.skipButton.setOnClickListener(view -> startMainActivity());
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding4 = this.binding;
        if (fragmentOnboardingViewPagerBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentOnboardingViewPagerBinding4.nextButton.setOnClickListener(view -> showNextPage());
        ViewPager2 viewPager23 = this.viewPager2;
        if (viewPager23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            throw null;
        }
        // The adapter must already be set here, because TabLayoutMediator refuses to attach to a
        // ViewPager2 that has no adapter.
        new TabLayoutMediator(tabLayout, viewPager23, (tab, position) -> { }).attach();
        ViewPager2 viewPager24 = this.viewPager2;
        if (viewPager24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            throw null;
        }

        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                Drawable drawable = null;
                int i = R.string.onboarding_further_text;
                OnboardingViewPagerFragment onboardingViewPagerFragment;
                String string;
                if (position != 0 && position != 1) {
                    if (position == 2) {
                        onboardingViewPagerFragment = OnboardingViewPagerFragment.this;
                        Resources resources = onboardingViewPagerFragment.getResources();
                        
                        if (!onboardingViewPagerFragment.geoPermission) {
                            i = R.string.map_onboarding_enable_geodata;
                        }
                        
                        string = resources.getString(i);
                        Intrinsics.checkNotNullExpressionValue(string, "if (geoPermission) resou…nboarding_enable_geodata)");
                        OnboardingViewPagerFragment onboardingViewPagerFragment2 = OnboardingViewPagerFragment.this;
                        if (!onboardingViewPagerFragment2.geoPermission) {
                            Context context = onboardingViewPagerFragment2.requireContext();
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_map);
                        }
                    } else {
                        if (position != 3 && position != 4) {
                            return;
                        }
                        onboardingViewPagerFragment = OnboardingViewPagerFragment.this;
                        string = onboardingViewPagerFragment.getResources().getString(R.string.onboarding_further_text);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st….onboarding_further_text)");
                    }
                } else {
                    onboardingViewPagerFragment = OnboardingViewPagerFragment.this;
                    string = onboardingViewPagerFragment.getResources().getString(R.string.onboarding_further_text);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st….onboarding_further_text)");
                }
                OnboardingViewPagerFragment.updateNextButton(onboardingViewPagerFragment, string, drawable);
            }
        };
        // The callback is registered with the pager, and nothing in this class removes it.
        viewPager24.registerOnPageChangeCallback(callback);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        
        return root;
    }

    /**
     * Next: on the third page without location permission, asks for it, and the answer opens the
     * next page; on the last page, finishes; else opens the next page.
     */
    public final void showNextPage() {
        int position = viewPager2.getCurrentItem();
        if (position == 2 && !geoPermission) {
            permissionLauncher.launch(permissions);
        } else if (position == viewPager2.getAdapter().getItemCount() - 1) {
            startMainActivity();
        } else {
            viewPager2.setCurrentItem(position + 1);
        }
    }

    /**
     * Finishes every activity in the task, then starts MainActivity. The new intent carries the
     * current activity's extras plus its data string under "data_string".
     */
    public final void startMainActivity() {
        Analytics analytics = this.analytics;
        
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        
        analytics.trackOnboardingFinished();

        Activity activity = getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        
        Context applicationContext = getContext();
        
        Intent intent = null;
        
        if (applicationContext != null) {
            intent = new Intent().setClass(applicationContext, MainActivity.class);
        }
        
        Bundle safeBundle = new Bundle();
        Activity activity2 = getActivity();
        Intent intent2 = activity2 == null ? null : activity2.getIntent();
        // When there are no extras, an empty bundle stands in, so putAll always gets a bundle.
        Bundle safeBundle2 = intent2 == null ? null : intent2.getExtras();
        
        if (safeBundle2 == null) {
            safeBundle2 = new Bundle();
        }
        
        safeBundle.putAll(safeBundle2);
        Activity activity3 = getActivity();
        Intent intent3 = activity3 == null ? null : activity3.getIntent();
        // When there is no intent or no data, this stores null under "data_string".
        safeBundle.putString("data_string", intent3 == null ? null : intent3.getDataString());
        
        if (intent != null) {
            intent.putExtras(safeBundle);
        }
        
        startActivity(intent);
    }
}

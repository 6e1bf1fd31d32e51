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
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import databinding.FragmentOnboardingViewPagerBinding;

import contract.PermissionsContract;

import com.facebook.appevents.ml.e_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import callbacks.PermissionResultCallback;

import java.util.ArrayList;

import tabs.TabConfigStrategy;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.data.properties.Template;
import ua.com.wl.presentation.screens.main.MainActivity;
import ua.com.wl.yuvelircapital.R;

import pages.OnboardingFirstPageFragment;
import pages.OnboardingSecondPageFragment;
import pages.OnboardingThirdPageFragment;
import pages.DefaultTemplateFragment;
import pages.RetailTemplateFragment;
import pages.OnboardingLastPageFragment;
import pages.OnboardingPagerAdapter;

import kotlin.collections.ArrayAsCollection;

import base.BaseFragment;

import analytics.Analytics;

import annotations.ScreenName;

import bundles.BundleUtils;

import compat.ContextUtils;

import ua.com.wl.presentation.screens.auth.sign_up.FragmentClickListener;

import listeners.NextClickListener;

@ScreenName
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
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new PermissionsContract(), new PermissionResultCallback(this, 13));

    public Analytics analytics;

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
            e_2.N0("binding");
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
        e_2.x(inflater, "inflater");
        // attachToRoot is false because the root is returned from onCreateView and the container
        // attaches it.
        FragmentOnboardingViewPagerBinding inflate = (FragmentOnboardingViewPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_view_pager, container, false, null);
        e_2.w(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        
        Analytics analytics = this.analytics;
        
        if (analytics == null) {
            e_2.N0("analytics");
            throw null;
        }
        
        analytics.trackScreenShown();
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding = this.binding;
        if (fragmentOnboardingViewPagerBinding == null) {
            e_2.N0("binding");
            throw null;
        }
        ViewPager2 viewPager2 = fragmentOnboardingViewPagerBinding.onboardingViewPager;
        e_2.w(viewPager2, "binding.onboardingViewPager");
        this.viewPager2 = viewPager2;
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding2 = this.binding;
        if (fragmentOnboardingViewPagerBinding2 == null) {
            e_2.N0("binding");
            throw null;
        }
        TabLayout tabLayout = fragmentOnboardingViewPagerBinding2.tabLayoutPager;
        e_2.w(tabLayout, "binding.tabLayoutPager");
        
        Configurator configurator = this.configurator;
        
        if (configurator == null) {
            e_2.N0("configurator");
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
        ArrayAsCollection<Fragment> listOf = new ArrayAsCollection<>(copyOfRange, true);
        ArrayList<Fragment> arrayList = new ArrayList<>(listOf);
        FragmentManager fragmentManager = l0().getSupportFragmentManager();
        e_2.w(fragmentManager, "requireActivity().supportFragmentManager");
        Lifecycle lifecycle = this.g0;
        e_2.w(lifecycle, "lifecycle");
        OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(arrayList, fragmentManager, lifecycle);
        ViewPager2 viewPager22 = this.viewPager2;
        if (viewPager22 == null) {
            e_2.N0("viewPager2");
            throw null;
        }
        viewPager22.setAdapter(onboardingPagerAdapter);
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding3 = this.binding;
        if (fragmentOnboardingViewPagerBinding3 == null) {
            e_2.N0("binding");
            throw null;
        }
        fragmentOnboardingViewPagerBinding3.skipButton.setOnClickListener(new FragmentClickListener(this, 1));
        FragmentOnboardingViewPagerBinding fragmentOnboardingViewPagerBinding4 = this.binding;
        if (fragmentOnboardingViewPagerBinding4 == null) {
            e_2.N0("binding");
            throw null;
        }
        fragmentOnboardingViewPagerBinding4.nextButton.setOnClickListener(new NextClickListener(this, 1));
        ViewPager2 viewPager23 = this.viewPager2;
        if (viewPager23 == null) {
            e_2.N0("viewPager2");
            throw null;
        }
        // The adapter must already be set here, because TabLayoutMediator refuses to attach to a
        // ViewPager2 that has no adapter.
        new TabLayoutMediator(tabLayout, viewPager23, TabConfigStrategy.INSTANCE).a();
        ViewPager2 viewPager24 = this.viewPager2;
        if (viewPager24 == null) {
            e_2.N0("viewPager2");
            throw null;
        }

        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void c(int position) {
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
                        e_2.w(string, "if (geoPermission) resou…nboarding_enable_geodata)");
                        OnboardingViewPagerFragment onboardingViewPagerFragment2 = OnboardingViewPagerFragment.this;
                        if (!onboardingViewPagerFragment2.geoPermission) {
                            Context context = onboardingViewPagerFragment2.n0();
                            drawable = ContextUtils.ResourceCompat.getDrawable(context, R.drawable.ic_map);
                        }
                    } else {
                        if (position != 3 && position != 4) {
                            return;
                        }
                        onboardingViewPagerFragment = OnboardingViewPagerFragment.this;
                        string = onboardingViewPagerFragment.getResources().getString(R.string.onboarding_further_text);
                        e_2.w(string, "resources.getString(R.st….onboarding_further_text)");
                    }
                } else {
                    onboardingViewPagerFragment = OnboardingViewPagerFragment.this;
                    string = onboardingViewPagerFragment.getResources().getString(R.string.onboarding_further_text);
                    e_2.w(string, "resources.getString(R.st….onboarding_further_text)");
                }
                OnboardingViewPagerFragment.updateNextButton(onboardingViewPagerFragment, string, drawable);
            }
        };
        // The callback goes straight into the pager's callback list, and nothing in this class
        // removes it.
        viewPager24.t.a.add(callback);
        View root = binding.u;
        e_2.w(root, "binding.root");

        
        return root;
    }

    /**
     * Finishes every activity in the task, then starts MainActivity. The new intent carries the
     * current activity's extras plus its data string under "data_string".
     */
    public final void startMainActivity() {
        Analytics analytics = this.analytics;
        
        if (analytics == null) {
            e_2.N0("analytics");
            throw null;
        }
        
        analytics.trackOnboardingFinished();

        Activity activity = p();
        if (activity != null) {
            activity.finishAffinity();
        }
        
        Context applicationContext = r();
        
        Intent intent = null;
        
        if (applicationContext != null) {
            intent = new Intent().setClass(applicationContext, MainActivity.class);
        }
        
        Bundle safeBundle = BundleUtils.create();
        Activity activity2 = p();
        Intent intent2 = activity2 == null ? null : activity2.getIntent();
        // When there are no extras, an empty bundle stands in, so putAll always gets a bundle.
        Bundle safeBundle2 = intent2 == null ? null : intent2.getExtras();
        
        if (safeBundle2 == null) {
            safeBundle2 = BundleUtils.create();
        }
        
        safeBundle.putAll(safeBundle2);
        Activity activity3 = p();
        Intent intent3 = activity3 == null ? null : activity3.getIntent();
        // When there is no intent or no data, this stores null under "data_string".
        safeBundle.putString("data_string", intent3 == null ? null : intent3.getDataString());
        
        if (intent != null) {
            intent.putExtras(safeBundle);
        }
        
        startActivity(intent);
    }
}

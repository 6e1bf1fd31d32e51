/*
 * Holds the social projects screen's TabLayout and ViewPager2, looked up by id once when the
 * binding is built; the view model slot and lifecycle behaviour come from LayoutBinding.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import ua.com.wl.yuvelircapital.R;

public class FragmentSocialProjectsBinding extends LayoutBinding {
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;

    public FragmentSocialProjectsBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}

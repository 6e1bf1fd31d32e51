/*
 * Maps layouts to their binding classes for DataBindingUtil. Inflating passes a layout id to the
 * single-view getDataBinder, which checks it against a fixed set of layouts. Binding an existing
 * view first turns the root's tag into a layout id through getLayoutId, then takes the same path.
 * Only the viewModel variable has a name among the BR ids.
 */
package androidx.databinding;

import android.view.View;
import ua.com.wl.yuvelircapital.BR;
import ua.com.wl.yuvelircapital.R;
import ua.com.wl.yuvelircapital.databinding.DialogPersonalInfoBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentAboutDeveloperBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentDeleteAccountFirstStepBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentDeleteAccountSecondStepBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentHomeBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentOnboardingViewPagerBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentSocialProjectsBinding;
import ua.com.wl.yuvelircapital.databinding.FragmentSocialProjectsListBinding;
import ua.com.wl.yuvelircapital.databinding.InfoHowWorksSocialProjectBottomSheetDialogBinding;
import ua.com.wl.yuvelircapital.databinding.SocialProjectDetailBinding;
import ua.com.wl.yuvelircapital.databinding.ToParticipateInSocialProjectBinding;

/**
 * Hand-written stand-in for the class the data-binding compiler generates. DataBindingUtil
 * instantiates exactly this name to map a layout id (inflate) or a root-view tag
 * "layout/<name>_0" (bind) to a binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Compares layoutId with each known layout in turn and builds the matching binding over view.
     * A layout that is in R but not listed here gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_about_developer) return new FragmentAboutDeveloperBinding(component, view);
        if (layoutId == R.layout.fragment_delete_account_first_step) return new FragmentDeleteAccountFirstStepBinding(component, view);
        if (layoutId == R.layout.fragment_delete_account_second_step) return new FragmentDeleteAccountSecondStepBinding(component, view);
        if (layoutId == R.layout.fragment_home) return new FragmentHomeBinding(component, view);
        if (layoutId == R.layout.fragment_social_projects) return new FragmentSocialProjectsBinding(component, view);
        if (layoutId == R.layout.fragment_social_projects_list) return new FragmentSocialProjectsListBinding(component, view);
        if (layoutId == R.layout.fragment_social_projects_detail) return new SocialProjectDetailBinding(component, view);
        if (layoutId == R.layout.info_how_works_social_project_bottom_sheet_dialog) {
            return new InfoHowWorksSocialProjectBottomSheetDialogBinding(component, view);
        }
        if (layoutId == R.layout.fragment_to_participate_in_social_project) return new ToParticipateInSocialProjectBinding(component, view);
        if (layoutId == R.layout.fragment_onboarding_view_pager) return new FragmentOnboardingViewPagerBinding(component, view);
        if (layoutId == R.layout.dialog_personal_info) return new DialogPersonalInfoBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // only for layouts whose root is <merge>
    }

    /**
     * Strips the "layout/" prefix and the "_0" suffix, then looks the rest up as a field of
     * R.layout. For example, "layout/fragment_home_0" gives fragment_home and its id. A null tag,
     * a tag of another shape, or a name with no such field gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            // getInt(null) reads the static int field, so any layout in R resolves here, even one
            // that getDataBinder does not map.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Only BR.viewModel has a name; any other id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == BR.viewModel ? "viewModel" : null;
    }
}

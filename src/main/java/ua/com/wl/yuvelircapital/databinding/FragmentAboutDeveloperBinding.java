/*
 * Holds the about-developer screen's link and version texts, found by id once when the binding is
 * built; the view model slot and lifecycle handling come from LayoutBinding.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ua.com.wl.yuvelircapital.R;

public class FragmentAboutDeveloperBinding extends LayoutBinding {
    @NonNull public final TextView aboutDeveloperLink;
    @NonNull public final TextView versionText;

    public FragmentAboutDeveloperBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        aboutDeveloperLink = root.findViewById(R.id.aboutDeveloperLink);
        versionText = root.findViewById(R.id.versionText);
    }
}

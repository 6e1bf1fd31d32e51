/*
 * Gives the first account deletion step its one view, the continue button, found by id when the
 * binding is built; everything else comes from LayoutBinding.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import ua.com.wl.yuvelircapital.R;

public class FragmentDeleteAccountFirstStepBinding extends LayoutBinding {
    @NonNull public final MaterialButton continueButton;

    public FragmentDeleteAccountFirstStepBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        continueButton = root.findViewById(R.id.continueButton);
    }
}

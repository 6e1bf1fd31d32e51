/*
 * Holds the second account deletion step's password field and confirm button, each looked up by id
 * once as the binding is built, on top of LayoutBinding's view model handling.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ua.com.wl.presentation.views.custom.password_edit_text.PasswordField;
import ua.com.wl.yuvelircapital.R;

public class FragmentDeleteAccountSecondStepBinding extends LayoutBinding {
    @NonNull public final PasswordField passwordField;
    @NonNull public final View confirmButton;

    public FragmentDeleteAccountSecondStepBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        passwordField = root.findViewById(R.id.passwordField);
        confirmButton = root.findViewById(R.id.confirmButton);
    }
}

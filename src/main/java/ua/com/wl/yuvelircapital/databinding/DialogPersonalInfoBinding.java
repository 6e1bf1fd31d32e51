/*
 * Holds the views of the personal info dialog, each looked up by id once while the binding is
 * built, so callers read fields instead of searching the tree. inflate creates the layout and its
 * binding together through DataBindingUtil.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import ua.com.wl.yuvelircapital.R;

public class DialogPersonalInfoBinding extends LayoutBinding {
    @NonNull public final AppCompatEditText nameEditText;
    @NonNull public final TextView genderText;
    @NonNull public final TextView birthDateText;
    @NonNull public final AppCompatEditText emailEditText;
    @NonNull public final View saveButton;

    public DialogPersonalInfoBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        nameEditText = root.findViewById(R.id.nameEditText);
        genderText = root.findViewById(R.id.genderText);
        birthDateText = root.findViewById(R.id.birthDateText);
        emailEditText = root.findViewById(R.id.emailEditText);
        saveButton = root.findViewById(R.id.saveButton);
    }

    /**
     * DataBindingUtil picks the binding class registered for dialog_personal_info and returns it
     * as this type; with attachToRoot true, the inflated view is also added to root.
     */
    @NonNull public static DialogPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_personal_info, root, attachToRoot);
    }
}

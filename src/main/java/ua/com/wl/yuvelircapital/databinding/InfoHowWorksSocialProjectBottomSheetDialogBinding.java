/*
 * Holds the bottom sheet's one ListView, found by id when the binding is built. inflate passes a
 * null parent and attachToRoot false, so the view comes back detached, and its root layout
 * parameters are not resolved against any parent.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import ua.com.wl.yuvelircapital.R;

public class InfoHowWorksSocialProjectBottomSheetDialogBinding extends LayoutBinding {
    @NonNull public final ListView listView;

    public InfoHowWorksSocialProjectBottomSheetDialogBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        listView = root.findViewById(R.id.listView);
    }

    @NonNull public static InfoHowWorksSocialProjectBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.info_how_works_social_project_bottom_sheet_dialog, null, false);
    }
}

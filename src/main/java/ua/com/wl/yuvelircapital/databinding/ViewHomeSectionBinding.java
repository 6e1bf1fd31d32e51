/*
 * Holds the title, the "all" button and the list of one home-screen section, each looked up by id
 * under the given root, so every included copy of the layout gets its own set of views.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import ua.com.wl.yuvelircapital.R;

/** The views of an included res/layout/view_home_section.xml. */
public class ViewHomeSectionBinding {
    @NonNull public final TextView title;
    @NonNull public final View allButton;
    @NonNull public final RecyclerView list;

    /**
     * findViewById searches only under root, so two sections that reuse the same ids never pick up
     * each other's views.
     */
    public ViewHomeSectionBinding(@NonNull View root) {
        title = root.findViewById(R.id.sectionTitle);
        allButton = root.findViewById(R.id.sectionAllButton);
        list = root.findViewById(R.id.sectionList);
    }
}

/*
 * Holds the social projects list's views: the root, which must be a SwipeRefreshLayout or the cast
 * fails during construction, and the RecyclerView inside it, found by id.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ua.com.wl.yuvelircapital.R;

public class FragmentSocialProjectsListBinding extends LayoutBinding {
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final RecyclerView recyclerView;

    public FragmentSocialProjectsListBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        swipeRefreshLayout = (SwipeRefreshLayout) root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}

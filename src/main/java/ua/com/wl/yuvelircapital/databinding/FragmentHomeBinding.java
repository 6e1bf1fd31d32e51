/*
 * Holds the home screen's views: its header texts, the book and history buttons, the empty and
 * error views, and six sections. Each section is wrapped in its own ViewHomeSectionBinding over
 * the view found by that section's id. All of them are found once in the constructor, so later
 * code reads fields instead of searching the tree.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ua.com.wl.yuvelircapital.R;

public class FragmentHomeBinding extends LayoutBinding {
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final TextView shopName;
    @NonNull public final TextView profileName;
    @NonNull public final TextView rankText;
    @NonNull public final View bookButton;
    @NonNull public final View historyButton;
    @NonNull public final View emptyText;
    @NonNull public final View errorText;
    @NonNull public final ViewHomeSectionBinding newsSection;
    @NonNull public final ViewHomeSectionBinding noveltiesSection;
    @NonNull public final ViewHomeSectionBinding promotionsSection;
    @NonNull public final ViewHomeSectionBinding couponsSection;
    @NonNull public final ViewHomeSectionBinding discountsSection;
    @NonNull public final ViewHomeSectionBinding cashBackSection;

    public FragmentHomeBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The layout's root is itself the SwipeRefreshLayout; a layout with any other root fails
        // this cast with ClassCastException.
        swipeRefreshLayout = (SwipeRefreshLayout) root;
        shopName = root.findViewById(R.id.shopName);
        profileName = root.findViewById(R.id.profileName);
        rankText = root.findViewById(R.id.rankText);
        bookButton = root.findViewById(R.id.bookButton);
        historyButton = root.findViewById(R.id.historyButton);
        emptyText = root.findViewById(R.id.emptyText);
        errorText = root.findViewById(R.id.errorText);
        // One binding type serves all six sections. Each one is built over the view under its own
        // id, so code reaches a section's parts through the matching field.
        newsSection = new ViewHomeSectionBinding(root.findViewById(R.id.newsSection));
        noveltiesSection = new ViewHomeSectionBinding(root.findViewById(R.id.noveltiesSection));
        promotionsSection = new ViewHomeSectionBinding(root.findViewById(R.id.promotionsSection));
        couponsSection = new ViewHomeSectionBinding(root.findViewById(R.id.couponsSection));
        discountsSection = new ViewHomeSectionBinding(root.findViewById(R.id.discountsSection));
        cashBackSection = new ViewHomeSectionBinding(root.findViewById(R.id.cashBackSection));
    }
}

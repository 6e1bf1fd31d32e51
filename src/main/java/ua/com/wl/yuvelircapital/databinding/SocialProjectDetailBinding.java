/*
 * Holds the social project detail screen's views, each found by id once when the binding is built:
 * the title, collected and description texts, an animation card, a Lottie animation view, a
 * RecyclerView and the donate button.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.airbnb.lottie.LottieAnimationView;
import ua.com.wl.yuvelircapital.R;

/** The binding of res/layout/fragment_social_projects_detail.xml. */
public class SocialProjectDetailBinding extends LayoutBinding {
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView collectedText;
    @NonNull public final TextView descriptionText;
    @NonNull public final View animationCardView;
    @NonNull public final LottieAnimationView lottieAnimationView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View donateButton;

    public SocialProjectDetailBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The layout's root must be the SwipeRefreshLayout itself, or this cast throws
        // ClassCastException while the binding is built.
        swipeRefreshLayout = (SwipeRefreshLayout) root;
        titleText = root.findViewById(R.id.titleText);
        collectedText = root.findViewById(R.id.collectedText);
        descriptionText = root.findViewById(R.id.descriptionText);
        animationCardView = root.findViewById(R.id.animationCardView);
        lottieAnimationView = root.findViewById(R.id.lottieAnimationView);
        recyclerView = root.findViewById(R.id.recyclerView);
        donateButton = root.findViewById(R.id.donateButton);
    }
}

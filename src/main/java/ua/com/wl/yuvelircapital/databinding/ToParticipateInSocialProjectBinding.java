/*
 * All wiring runs from bindViewModel, so nothing is connected until LayoutBinding has both the
 * view model and a lifecycle owner. The LiveData observers then stop with that owner, while the
 * text watcher and the click listener stay attached to the views.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM;
import ua.com.wl.yuvelircapital.R;

/**
 * The binding of res/layout/fragment_to_participate_in_social_project.xml: the amount goes to the
 * view model, donate sends it, and the view model's flags show or hide the texts.
 */
public class ToParticipateInSocialProjectBinding extends LayoutBinding {
    @NonNull public final EditText amountEditText;
    @NonNull public final TextView descriptionText;
    @NonNull public final TextView participatingText;
    @NonNull public final View donateButton;

    public ToParticipateInSocialProjectBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        amountEditText = root.findViewById(R.id.amountEditText);
        descriptionText = root.findViewById(R.id.descriptionText);
        participatingText = root.findViewById(R.id.participatingText);
        donateButton = root.findViewById(R.id.donateButton);
    }

    @Override protected void bindViewModel(@NonNull Object viewModel, @NonNull LifecycleOwner owner) {
        // The cast assumes the variable set under BR.viewModel is this view model; any other type
        // throws ClassCastException here.
        ToParticipateInSocialProjectFragmentVM vm = (ToParticipateInSocialProjectFragmentVM) viewModel;
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable text) {
                String digits = text.toString().trim();
                // Only 1 to 18 digits are parsed, which always fits in a Long: "250" gives 250,
                // while "", "12a" or a 19-digit entry give 0 instead of an error.
                vm.setDonationAmount(digits.matches("\\d{1,18}") ? Long.parseLong(digits) : 0L);
            }
        });
        // The amount is read at click time from the view model's LiveData, not from the text
        // field.
        donateButton.setOnClickListener(v -> vm.donate(vm.getDonationAmount().getValue()));
        vm.isParticipating().observe(owner, participating ->
                participatingText.setVisibility(Boolean.TRUE.equals(participating) ? View.VISIBLE : View.GONE));
        vm.getProfile().observe(owner, profile -> descriptionText.setText(descriptionText.getResources().getString(
                R.string.social_project_donate_text, profile.participationThreshold == null ? 0L : profile.participationThreshold)));
        // While the keyboard is open, the description gives it room.
        vm.isLoading().observe(owner, keyboardOpen ->
                descriptionText.setVisibility(Boolean.TRUE.equals(keyboardOpen) ? View.GONE : View.VISIBLE));
    }
}

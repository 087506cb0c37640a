/*
 * Shows a list of onboarding choices, one TextView per row, styled as selected or unselected from
 * each item's flag. The public items list is read directly in getItemCount and onBindViewHolder,
 * so whoever changes or replaces it must notify the adapter for rows to refresh. A click listener
 * is attached once per created holder and is given this adapter and that holder.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.misc.ProfileOnboarding.OnboardingLevel;

import compat.ColorResources;

import soltator.web.app.R;

/**
 * RecyclerView adapter for displaying selectable profile onboarding items.
 */
public final class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {

    /**
     * Parent.
     */
    @NonNull
    public final FragmentActivity activity;

    /**
     * Onboarding level.
     */
    public final OnboardingLevel listener;

    /**
     * Items.
     */
    @NonNull
    public List<OnboardingItem> items = new ArrayList<>();

    /**
     * @param activity Activity.
     * @param listener Onboarding level.
     */
    public OnboardingAdapter(@NonNull final FragmentActivity activity, OnboardingLevel listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final OnboardingViewHolder onboardingViewHolder, final int position) {
        final OnboardingItem item = items.get(position);
        // Text color, background, leading icon and icon tint are all set in both branches because
        // holders are recycled; setting them only for selected items would leave a reused row
        // showing the previous row's selection.
        onboardingViewHolder.textView.setTextColor(ColorResources.Lookup.getColor(activity, item.selected ? R.color.cash_bold : R.color.cork_bold));
        onboardingViewHolder.textView.setText(item.textRes);
        onboardingViewHolder.textView.setBackgroundResource(item.selected ? R.drawable.cash_bright_background : R.drawable.rounded_button_shape);
        // Only the left slot gets a drawable; the zeros leave the top, right and bottom slots
        // empty.
        onboardingViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(item.selected ? R.drawable.ic_circlecheck_24 : R.drawable.ic_circle_24, 0, 0, 0);
        onboardingViewHolder.textView.setCompoundDrawableTintList(ColorResources.getColorStateList(activity, item.selected ? R.color.cash : R.color.cork));
    }

    @NonNull
    @Override
    public OnboardingViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        OnboardingViewHolder holder = new OnboardingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_onboarding, parent, false));
        // Attached here rather than in onBindViewHolder, so a recycled holder keeps a single
        // listener instead of gaining a new one on each bind.
        holder.textView.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, holder, 5));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder.
     */
    public static final class OnboardingViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView textView;

        public OnboardingViewHolder(@NonNull final View root) {
            super(root);
            // item_profile_onboarding must contain a view with id text_view, or textView ends up
            // null despite its annotation.
            textView = root.findViewById(R.id.text_view);
        }
    }

    /**
     * Item.
     */
    public static final class OnboardingItem {
        public final String text;
        public final int textRes;
        public final boolean selected;

        /**
         * All fields are final, so toggling a row means putting a new OnboardingItem with the
         * flipped flag into items.
         */
        public OnboardingItem(final int textRes, final boolean selected, final String text) {
            this.selected = selected;
            this.textRes = textRes;
            this.text = text;
        }
    }
}

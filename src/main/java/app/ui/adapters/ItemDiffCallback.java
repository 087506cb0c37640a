package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Both lists must hold OnboardingAdapter.OnboardingItem elements, or the comparisons throw
 * ClassCastException. A step is the same item when its text resource is.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    public ItemDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((OnboardingAdapter.OnboardingItem)this.oldList.get(oldItemPosition)).textRes == ((OnboardingAdapter.OnboardingItem)this.newList.get(newItemPosition)).textRes;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The contents match when the step's selection is unchanged.
        return ((OnboardingAdapter.OnboardingItem)this.oldList.get(oldItemPosition)).selected == ((OnboardingAdapter.OnboardingItem)this.newList.get(newItemPosition)).selected;
    }
}

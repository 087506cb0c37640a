package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Both item comparisons always return false, so every row counts as changed. With reverse set (the
 * 20 placeholder rows come), getNewListSize reports 20 and getOldListSize the users held, as the
 * adapter's count is already 20; otherwise getNewListSize is the adapter's count and
 * getOldListSize the 20 rows that go.
 */
public final class PlaceholderDiffCallback
extends DiffUtil.Callback {
    public final boolean reverse;
    public final MentionAdapter adapter;

    public PlaceholderDiffCallback(MentionAdapter mentionAdapter, boolean reverse) {
        this.adapter = mentionAdapter;
        this.reverse = reverse;
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        return false;
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        return false;
    }

    @Override
    public final int getNewListSize() {
        return this.reverse ? 20 : this.adapter.getItemCount();
    }

    @Override
    public final int getOldListSize() {
        return this.reverse ? this.adapter.items.size() : 20;
    }
}

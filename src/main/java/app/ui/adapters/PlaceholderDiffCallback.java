package app.ui.adapters;

/**
 * Both item comparisons always return false, so every row counts as changed. With reverse set (the
 * 20 placeholder rows come), d reports 20 and e the users held, as the adapter's count is already
 * 20; otherwise d is the adapter's count and e the 20 rows that go.
 */
public final class PlaceholderDiffCallback
extends androidx.recyclerview.widget.h_2.b_2 {
    public final boolean reverse;
    public final MentionAdapter adapter;

    public PlaceholderDiffCallback(MentionAdapter mentionAdapter, boolean reverse) {
        this.adapter = mentionAdapter;
        this.reverse = reverse;
    }

    @Override
    public final boolean a(int oldPosition, int newPosition) {
        return false;
    }

    @Override
    public final boolean b(int oldPosition, int newPosition) {
        return false;
    }

    @Override
    public final int d() {
        return this.reverse ? 20 : this.adapter.getItemCount();
    }

    @Override
    public final int e() {
        return this.reverse ? this.adapter.items.size() : 20;
    }
}

/*
 * Inserts one item into the home feed adapter at a stored position, then notifies the RecyclerView
 * of that insertion. The band type comes from the BaseBandAdapter and the first delivered argument
 * is the payload.
 */
package app.adapters;

import app.market.BaseBandAdapter;

import java.util.Objects;

public final class ItemInsertRunnable implements Runnable {

    public final HomeFeedAdapter.SectionLoadCallback target;

    public final int position;

    public final BaseBandAdapter request;

    public final Object[] args;

    @Override
    public final void run() {
        HomeFeedAdapter.SectionLoadCallback sectionLoadCallback = target;
        int i = position;
        BaseBandAdapter baseBandAdapter = request;
        Object[] objArr = args;
        Objects.requireNonNull(sectionLoadCallback);
        try {
            // An empty args array throws ArrayIndexOutOfBoundsException, a subclass of
            // IndexOutOfBoundsException, so that case is skipped too. notifyItemInserted runs only
            // after a successful insert.
            sectionLoadCallback.adapter.insertItem(i, baseBandAdapter.getBandType(), objArr[0]);
            sectionLoadCallback.adapter.notifyItemInserted(i);
        } catch (IndexOutOfBoundsException unused) {
            // Position out of range: the insert is skipped.
        }
    }

    public ItemInsertRunnable(HomeFeedAdapter.SectionLoadCallback sectionLoadCallback, int i, BaseBandAdapter baseBandAdapter, Object[] objArr) {
        this.target = sectionLoadCallback;
        this.position = i;
        this.request = baseBandAdapter;
        this.args = objArr;
    }
}

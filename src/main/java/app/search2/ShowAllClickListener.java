/*
 * Expands the recent search section when the show-all row is clicked. It relies on
 * SearchHomeAdapter's binder order: position 1 is the recent HistoryAdapter and position 2 is the
 * ShowAllAdapter. It sets collapsed to true, so the history count becomes its full size, notifies
 * the extra rows, and hides the show-all row.
 */
package app.search2;

import android.view.View;

public final class ShowAllClickListener implements View.OnClickListener {
    public final ShowAllAdapter.ShowAllListener listener;

    public ShowAllClickListener(ShowAllAdapter.ShowAllListener showAllListener) {
        this.listener = showAllListener;
    }

    @Override
    public final void onClick(View view) {
        int unused = ShowAllAdapter.reservedFlag;
        SearchHomeAdapter searchHomeAdapter = (SearchHomeAdapter) this.listener;
        HistoryAdapter historyAdapter = (HistoryAdapter) searchHomeAdapter.items.get(1);
        historyAdapter.collapsed = true;
        // Example: 6 recent searches give a size of 2, so notifyRangeInserted(4, 2) is called.
        int size = historyAdapter.history.size() - 4;
        historyAdapter.setProgress(3);
        historyAdapter.notifyRangeInserted(4, size);
        ((ShowAllAdapter) searchHomeAdapter.items.get(2)).showAllVisible = false;
    }
}

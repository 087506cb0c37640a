package app.solbenor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the pages of the wine page's summary card side by side; the card snaps to one page.
 */
public final class SummaryLayoutManager extends LinearLayoutManager {

    public SummaryLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}

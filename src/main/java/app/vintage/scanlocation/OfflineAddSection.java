/*
 * Shows one fixed row; a tap calls addPlace(false), which the adapter hands to the activity to ask
 * for a new place that isn't an online shop.
 */
package app.vintage.scanlocation;

import android.widget.TextView;

import soltator.web.app.R;

/**
 * The row that adds a new place by name.
 */
public final class OfflineAddSection extends LocationSection {
    public final OnlineAddSection.Listener listener;

    public OfflineAddSection(LocationSectionAdapter adapter, OnlineAddSection.Listener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public void bind(TextView row, int index) {
        row.setText(R.string.add_place);
    }

    @Override
    public void onClick(int index) {
        listener.addPlace(false);
    }
}

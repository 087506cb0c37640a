package app.vintage.scanlocation;

import android.widget.TextView;

import soltator.web.app.R;

/**
 * The row that adds a new online shop by name.
 */
public final class OnlineAddSection extends LocationSection {

    /** Asks for a new place; online for a shop on the web. */
    public interface Listener {
        void addPlace(boolean online);
    }

    public final Listener listener;

    public OnlineAddSection(LocationSectionAdapter adapter, Listener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public void bind(TextView row, int index) {
        row.setText(R.string.add_online_shop);
    }

    @Override
    public void onClick(int index) {
        listener.addPlace(true);
    }
}

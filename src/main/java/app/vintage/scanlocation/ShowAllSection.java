package app.vintage.scanlocation;

import android.widget.TextView;

import soltator.web.app.R;

/**
 * The "show all" row under a collapsed list of places.
 */
public final class ShowAllSection extends LocationSection {

    /** Expands the list whose show-all row (counted from the top) was tapped. */
    public interface Listener {
        void showAll(int index);
    }

    public final Listener listener;

    public ShowAllSection(LocationSectionAdapter adapter, Listener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public void bind(TextView row, int index) {
        row.setText(R.string.show_all);
    }

    @Override
    public void onClick(int index) {
        listener.showAll(index);
    }
}

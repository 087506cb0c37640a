package app.vintage.scanlocation;

import android.widget.TextView;

/**
 * One section of a {@link LocationSectionAdapter}: its rows are plain text rows, index counting
 * from 0 within the section.
 */
public abstract class LocationSection {
    public final LocationSectionAdapter adapter;

    public LocationSection(LocationSectionAdapter adapter) {
        this.adapter = adapter;
    }

    /** Rows the section shows now. */
    public abstract int count();

    public abstract void bind(TextView row, int index);

    /** A tap on the row; most rows do nothing. */
    public void onClick(int index) {
    }
}

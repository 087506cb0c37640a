package app.search2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section of the search page's list; the category binder is given the holder of the editorial
 * section it shows in.
 */
public final class SearchSection {

    private SearchSection() {
    }

    /** The row view of a section. */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Holds the summary card's root and its six views as public final fields, filled once by the
 * constructor and never changed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * The summary card of the wine page: its header, the chips that pick highlights, facts or critics,
 * and the pages they show.
 */
public final class SummaryTabsBinding implements ViewBinding {
    /**
     * The NonNull marks serve lint and Kotlin callers; they are not checked at run time, so the
     * constructor keeps whatever it is given.
     */
    @NonNull
    public final CardView root;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final Chip critics;
    @NonNull
    public final Chip facts;
    @NonNull
    public final TextView header;
    @NonNull
    public final Chip highlights;
    @NonNull
    public final RecyclerView summaryData;

    public SummaryTabsBinding(@NonNull CardView root, @NonNull ChipGroup chipGroup, @NonNull Chip critics,
                              @NonNull Chip facts, @NonNull TextView header, @NonNull Chip highlights,
                              @NonNull RecyclerView summaryData) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.critics = critics;
        this.facts = facts;
        this.header = header;
        this.highlights = highlights;
        this.summaryData = summaryData;
    }

    /**
     * Returns the same CardView as the public root field, typed only as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds one section of the search home list: either saved search history entries (first
 * constructor, section "Recent") or popular search strings (second constructor, section
 * "Popular"). Which source a row reads is chosen by whether the history list is empty, both in the
 * row count and in binding. For the recent section, the row count is cut to 3 or left full
 * depending on the collapsed flag, which ShowAllClickListener changes later. Each bound row
 * remembers its section, and a click reports the row text and section through SearchHomeAdapter's
 * selection listener.
 */
package app.search2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class HistoryAdapter extends DataBinder {
    /**
     * Drawable resource shown as the icon of every row this adapter binds.
     */
    public int iconRes;
    /**
     * Always a SearchHomeAdapter in practice, because the row click casts it to one to reach its
     * selection listener.
     */
    public final HistoryItemListener listener;
    /**
     * Set only by the popular constructor and read only when history is empty.
     */
    public String[] popularSearches;

    public interface HistoryItemListener {
    }

    /**
     * Holds one row inflated from R.layout.sort_item: an icon plus a checked text view that shows
     * the search text.
     */
    public static final class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        public static final int defaultFlag = 0;
        /**
         * Field initializers run after the super constructor has stored the inflated view, so
         * itemView is already set when these lookups happen.
         */
        public final ImageView iconView = (ImageView) this.itemView.findViewById(R.id.icon_ImageView);
        public final CheckedTextView textView = (CheckedTextView) this.itemView.findViewById(R.id.sortType_TextView);
        /**
         * Written by bindViewHolder just before bind, and read when the row is clicked, so a
         * recycled holder reports the section of its latest binding.
         */
        private String section;

        public HistoryItemViewHolder(ViewGroup viewGroup) {
            super(com.stripe.android.a_2.f(viewGroup, R.layout.sort_item, viewGroup, false));
            // The returned context is discarded; the holder keeps no reference to it.
            CoreApplication.instance.getApplicationContext();
        }

        /**
         * The text and section are captured by the click listener, so rebinding a holder replaces
         * the listener and the old text is no longer reported.
         */
        public final void bind(String text, Integer iconRes, HistoryItemListener historyItemListener) {
            this.textView.setText(text);
            // iconRes is unboxed here, so a null icon resource would throw a NullPointerException.
            this.iconView.setImageResource(iconRes.intValue());
            // The click casts the listener to SearchHomeAdapter and passes on the row text and the
            // section name of the adapter that bound this row.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int unused = HistoryItemViewHolder.defaultFlag;
                    ((SearchHomeAdapter) historyItemListener).listener.onSearchSelected(text, section);
                }
            });
        }
    }

    /**
     * This adapter's section ("Recent" or "Popular"), handed to each row it binds and reported when
     * that row is clicked.
     */
    public final String sectionName;
    /**
     * Starts as an empty list so that an adapter built from popular searches takes the
     * popularSearches branch in bindViewHolder and getItemCount.
     */
    public List<WineSearchHistory> history = new ArrayList();
    public boolean collapsed = true;

    public HistoryAdapter(BinderAdapter binderAdapter, HistoryItemListener listener, List<WineSearchHistory> history, Integer iconRes) {
        super(binderAdapter);
        this.iconRes = iconRes;
        this.history = history;
        this.listener = listener;
        sectionName = "Recent";
        // With 3 or fewer entries, collapsed starts true; with 5 entries, it starts false, and
        // getItemCount then reports only 3 rows.
        this.collapsed = history.size() <= 3;
    }

    public HistoryAdapter(BinderAdapter binderAdapter, HistoryItemListener historyItemListener, String[] popularSearches, Integer iconRes) {
        super(binderAdapter);
        this.iconRes = iconRes;
        this.popularSearches = popularSearches;
        sectionName = "Popular";
        this.listener = historyItemListener;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((HistoryItemViewHolder) viewHolder).section = this.sectionName;
        // A non-empty history means this is the recent section; otherwise the row text comes from
        // the popular array at the same position.
        if (!this.history.isEmpty()) {
            ((HistoryItemViewHolder) viewHolder).bind(this.history.get(position).getText(), iconRes, this.listener);
        } else {
            ((HistoryItemViewHolder) viewHolder).bind(this.popularSearches[position], iconRes, this.listener);
        }
    }

    @Override
    public final int getItemCount() {
        if (!this.history.isEmpty()) {
            // Example: 5 entries with collapsed false give 3 rows; after the show-all click sets
            // collapsed to true, the count is the full 5.
            if (this.history.size() > 3 && !this.collapsed) {
                return 3;
            }
            return this.history.size();
        }
        String[] strArr = this.popularSearches;
        // A null popular array, as in the recent constructor, yields no rows.
        return strArr != null ? strArr.length : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new HistoryItemViewHolder(viewGroup);
    }
}

/*
 * Lists stored explore searches, one row each, and runs a search again when its row is tapped.
 * Each bind fills the row from one GarvoDexSearch: month and day from its creation time, wine
 * types and the price and rating line through GarvoDexFragment's static binders, then a
 * comma-separated line of filter names. Those names come from lookup maps on the listener, read
 * only when it is a RecentSearchesActivity; vintages come from the search itself.
 */
package app.filter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.R;
import com.soltator.garvodex.activities.RecentSearchesActivity;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

/**
 * The stored explore searches of RecentSearchesActivity, newest first: date, wine types, price
 * and rating, and the other filters by name from the activity's lookup maps. A click runs the
 * search again.
 */
public final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {
    /**
     * Not final and may be null, in which case getItemCount reports no rows; a caller that swaps
     * the list must notify the adapter itself.
     */
    public List<GarvoDexSearch> searches;
    public final Context context;
    public final SearchHistoryListener listener;

    /** The screen that holds the id-to-name lookups (RecentSearchesActivity). */
    public interface SearchHistoryListener {
    }

    public static final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView month;
        public final TextView date;
        public final TextView wineTypes;
        public final TextView priceRangeAndRating;
        public final TextView remainingFilters;

        public SearchHistoryViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.month);
            date = view.findViewById(R.id.date);
            wineTypes = view.findViewById(R.id.wine_types);
            priceRangeAndRating = view.findViewById(R.id.price_range_and_rating);
            remainingFilters = view.findViewById(R.id.remaining_filters);
        }
    }

    public SearchHistoryAdapter(List<GarvoDexSearch> searches, Context context, SearchHistoryListener listener) {
        this.searches = searches;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return searches != null ? searches.size() : 0;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_recent_search_basic, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        final GarvoDexSearch search = searches.get(position);
        if (search.getCreated_at() != null) {
            holder.month.setText(DateFormat.format("MMM", search.getCreated_at()));
            holder.date.setText(DateFormat.format("dd", search.getCreated_at()));
        }
        GarvoDexFragment.bindWineTypes(holder.itemView, holder.wineTypes, search);
        // Hidden before each bind, so a recycled row shows this line only if bindPriceAndRating
        // makes it visible again.
        holder.priceRangeAndRating.setVisibility(View.GONE);
        // Currency.getInstance throws IllegalArgumentException for a code it does not know; with
        // no stored code, null is passed.
        GarvoDexFragment.bindPriceAndRating(holder.priceRangeAndRating, search, search.getCurrency() != null ? Currency.getInstance(search.getCurrency()) : null);

        // Names are gathered in a fixed order: styles, regions, countries, grapes, food pairings,
        // bottle sizes, then vintages. When the listener is not a RecentSearchesActivity, only
        // vintages appear.
        List<String> names = new ArrayList<>();
        if (listener instanceof RecentSearchesActivity) {
            RecentSearchesActivity activity = (RecentSearchesActivity) listener;
            addNames(names, search.getWine_style_ids(), activity.wineStyleNames);
            addNames(names, search.getRegion_ids(), activity.regionNames);
            addNames(names, search.getCountry_codes(), activity.countryNames);
            addNames(names, search.getGrape_ids(), activity.grapeNames);
            addNames(names, search.getFood_pairing_ids(), activity.foodNames);
            addNames(names, search.getBottle_size_ids(), activity.volumeNames);
        }
        if (search.getWine_years() != null) {
            for (Integer year : search.getWine_years()) {
                names.add(String.valueOf(year));
            }
        }
        // With no names the line is hidden; the text is still set, to an empty string.
        holder.remainingFilters.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        holder.remainingFilters.setText(TextUtils.join(", ", names));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is captured at bind time, so the tap runs the one this row shows.
                GarvoDexFragment.startSearch(v.getContext(), search);
            }
        });
    }

    /**
     * Adds, in key order, the name each key maps to; a null list or map adds nothing, and keys
     * without a name are skipped. Repeated keys add their name again: keys [1, 2, 1] with only 1
     * in the map add its name twice.
     */
    private static <K> void addNames(List<String> names, List<K> keys, Map<K, String> lookup) {
        if (keys == null || lookup == null) {
            return;
        }
        for (K key : keys) {
            String name = lookup.get(key);
            if (name != null) {
                names.add(name);
            }
        }
    }
}

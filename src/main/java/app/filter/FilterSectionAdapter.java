/*
 * Builds the filter screen's list out of per-section binders, each keyed by a FilterSection
 * constant, and maps each adapter position to the section that draws it. The constructor registers
 * the image header, the basic filters, a text header and five popular searches picked at random.
 * getKeyAt lays out the sections in order: the image header, the basic filters, an optional
 * recent-search block, then the popular searches.
 */
package app.filter;

import androidx.fragment.app.FragmentActivity;

import app.binder.EnumBinderAdapter;
import garvodex.adapters.BasicFilterSection;
import garvodex.adapters.BrowseHeaderAdapter;
import garvodex.adapters.PopularSearchesAdapter;
import garvodex.adapters.RecentSearchesAdapter;
import garvodex.adapters.ShowAllAdapter;
import garvodex.adapters.TextHeaderAdapter;
import app.search.PopularSearch;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FilterSectionAdapter extends EnumBinderAdapter {
    public BrowseHeaderAdapter headerImageSection;
    public BasicFilterSection basicFilterSection;
    public TextHeaderAdapter headerSection;
    public RecentSearchesAdapter recentSearches;
    public ShowAllAdapter recentSection;
    public PopularSearchesAdapter popularSection;
    public FragmentActivity context;
    public explorer.SearchHeaderAdapter searchHeader;

    public FilterSectionAdapter(FragmentActivity activity) {
        this.context = activity;
        this.headerImageSection = new BrowseHeaderAdapter(activity, this);
        this.putBinder(FilterSection.HEADER_IMAGE, this.headerImageSection);
        this.basicFilterSection = new BasicFilterSection(activity, this);
        this.putBinder(FilterSection.BASIC_FILTER, this.basicFilterSection);
        this.headerSection = new TextHeaderAdapter(this);
        this.putBinder(FilterSection.HEADER, this.headerSection);
        // values() returns a new array, so shuffling the fixed-size list over it leaves the enum
        // untouched; shuffle works here because it only calls set.
        List five = Arrays.asList(PopularSearch.values());
        Collections.shuffle(five);
        // Needs at least five PopularSearch constants, or subList throws
        // IndexOutOfBoundsException; the result is a view of the shuffled list.
        List popularSearch = five.subList(0, 5);
        PopularSearch.assignSearches(popularSearch);
        this.popularSection = new PopularSearchesAdapter(this, popularSearch);
        this.putBinder(FilterSection.POPULAR_SEARCH, this.popularSection);
    }

    @Override
    public final Enum getKeyForViewType(int viewType) {
        // Uses the view type as an ordinal, so reordering FilterSection changes which binder each
        // view type gets, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        return FilterSection.values()[viewType];
    }

    @Override
    public final Enum getKeyAt(int position) {
        FilterSection section;
        if (position == 0) {
            section = FilterSection.HEADER_IMAGE;
        } else if (position == 1) {
            section = FilterSection.BASIC_FILTER;
        } else {
            Integer recentSearchHeaderPosition = null;
            // The recent block is laid out only when recentSearches exists and has at least one
            // row.
            if ((this.recentSearches != null ? this.recentSearches.getItemCount() : 0) > 0) {
                recentSearchHeaderPosition = 2;
            }
            RecentSearchesAdapter searches;
            int popularSearchHeaderPosition;
            if (recentSearchHeaderPosition != null) {
                int headerPosition = recentSearchHeaderPosition;
                if (position == headerPosition) {
                    return FilterSection.HEADER;
                }

                searches = this.recentSearches;
                // With three recent searches, the header is at 2, rows 3 to 5 are RECENT_SEARCH, 6
                // is SHOW_ALL and 7 is POPULAR_SEARCH.
                int recentSearchesPosition = headerPosition + (searches != null ? searches.getItemCount() : 0);
                if (position <= recentSearchesPosition) {
                    return FilterSection.RECENT_SEARCH;
                }
                int afterRecentSearchesPosition = recentSearchesPosition + 1;
                if (position == afterRecentSearchesPosition) {
                    return FilterSection.SHOW_ALL;
                }
                popularSearchHeaderPosition = afterRecentSearchesPosition;
            } else {
                // With no recent block, the popular searches sit at position 2, right after the
                // basic filters.
                popularSearchHeaderPosition = 1;
            }

            if (position == popularSearchHeaderPosition + 1) {
                return FilterSection.POPULAR_SEARCH;
            }

            // Any position past the popular-search slot is rejected.
            throw new IllegalArgumentException(androidx.activity.result.d_2.k("position ", position, " not handled"));
        }

        return section;
    }

    /**
     * The declaration order matters, because getKeyForViewType indexes values() by view type.
     */
    public enum FilterSection {
        HEADER_IMAGE,
        BASIC_FILTER,
        HEADER,
        RECENT_SEARCH,
        SHOW_ALL,
        POPULAR_SEARCH
    }
}

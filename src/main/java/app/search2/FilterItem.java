/*
 * Holds one filter value under its category, with a selection flag and the tab its category maps
 * to. Equality and hashing use only category and value, so an item is found in sets and maps
 * whatever its selection. clone gives a shallow copy whose flag can change alone.
 */
package app.search2;

import app.filter.FilterTab;
import app.search.filters.FilterCategory;

import java.util.Objects;

/** One filter chip: a category and a value (an id, a code or a name), and whether it is selected. */
public class FilterItem implements Cloneable {
    public FilterCategory category;
    public String value;
    public boolean selected;
    public FilterTab tab;

    public FilterItem(FilterCategory category, String value, boolean selected) {
        this.category = category;
        this.value = value;
        this.selected = selected;
        // The tab is worked out once, here; assigning a new category to the public field later
        // leaves the old tab in place.
        this.tab = tabFor(category);
    }

    /**
     * A null category gives a null tab, and so does any category not listed. WSA, WSA_YEAR and
     * NATURAL share SPECIAL, and YEAR maps to VINTAGE.
     */
    private static FilterTab tabFor(FilterCategory category) {
        if (category == null) {
            return null;
        }
        switch (category) {
            case CATEGORYTYPE_COUNTRY: return FilterTab.COUNTRY;
            case CATEGORYTYPE_GRAPE: return FilterTab.GRAPE;
            case CATEGORYTYPE_FOOD: return FilterTab.FOOD;
            case CATEGORYTYPE_WINES_TYPE: return FilterTab.WINE_TYPE;
            case CATEGORYTYPE_WINES_STYLE: return FilterTab.STYLE;
            case CATEGORYTYPE_REGION: return FilterTab.REGION;
            case CATEGORYTYPE_BOTTLE_SIZE: return FilterTab.BOTTLE_SIZE;
            case TASTE: return FilterTab.TASTE;
            case YEAR: return FilterTab.VINTAGE;
            case WSA:
            case WSA_YEAR:
            case NATURAL: return FilterTab.SPECIAL;
            default: return null;
        }
    }

    /** Two items are the same filter when category and value match; the selection is not compared. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterItem)) {
            return false;
        }
        FilterItem other = (FilterItem) o;
        // Example: (COUNTRY, "fr", selected) equals (COUNTRY, "fr", unselected); Objects.equals
        // also lets two null values match.
        return category == other.category && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items always share a hash.
        return Objects.hash(category, value);
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so this returns a field-by-field copy that shares
            // the value string and the tab.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

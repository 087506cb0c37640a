package facets;

import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;

import app.filter.FilterTab;

/** Finds the explore facet behind a filter tab. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** Whether the tab's filter values come with a facet of the search's results. */
    public static boolean isFacetFilter(FilterTab tab) {
        switch (tab) {
            case WINE_TYPE:
            case COUNTRY:
            case GRAPE:
            case STYLE:
            case REGION:
            case FOOD:
                return true;
            default:
                return false;
        }
    }

    /** The tab's facet, or null when the search sent none. */
    public static Facet findFacet(FilterTab tab, Facets facets) {
        if (facets == null) {
            return null;
        }
        switch (tab) {
            case WINE_TYPE:
                return facets.wine_types;
            case COUNTRY:
                return facets.countries;
            case GRAPE:
                return facets.grapes;
            case STYLE:
                return facets.wine_styles;
            case REGION:
                return facets.regions;
            case FOOD:
                return facets.food_pairings;
            default:
                return null;
        }
    }
}

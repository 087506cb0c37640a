package managers;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

/** Events of the explore filter screens, posted on EventBus. */
public final class SearchEvents {

    private SearchEvents() {
    }

    /** A filter changed: the search as it stands now. */
    public static final class SearchFilterState {
        public final GarvoDexSearch search;

        public SearchFilterState(GarvoDexSearch search) {
            this.search = search;
        }
    }
}

package model;

/**
 * Which cases a list view shows: its scope and filter condition.
 */
public final class ListViewScopeFilter {
    public final String scope;
    public final String filterCondition;

    public ListViewScopeFilter(String scope, String filterCondition) {
        this.scope = scope;
        this.filterCondition = filterCondition;
    }

    public String getScope() {
        return scope;
    }

    public String getFilterCondition() {
        return filterCondition;
    }
}

package mappers;

import dto.ListViewDescription;

import functional.Function2;

import model.ListViewScopeFilter;

/**
 * A list view's scope and filter condition (its query) from its description.
 */
public final class ListViewDescriptionMapper implements Function2<ListViewDescription, ListViewScopeFilter> {
    @Override
    public ListViewScopeFilter apply(ListViewDescription description) {
        return new ListViewScopeFilter(description.scope, description.query);
    }
}

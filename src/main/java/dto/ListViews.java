package dto;

import java.util.List;

import model.ListViewSummary;

/**
 * The service's answer with the case list views.
 */
public final class ListViews {
    public List<ListViewSummary> listviews;
}

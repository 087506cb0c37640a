package dto;

/**
 * The service's description of a list view: its scope and query.
 */
public final class ListViewDescription {
    public String scope;
    public String query;
}

package events;

/**
 * The text typed into a search field; immediate asks for the search without waiting for more
 * typing.
 */
public final class SearchEvent {
    public final String query;
    public final boolean immediate;

    public SearchEvent(String query, boolean immediate) {
        this.query = query;
        this.immediate = immediate;
    }
}

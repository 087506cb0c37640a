package app.search2;

/**
 * How the search results are laid out: the switcher's three buttons each carry one mode.
 */
public final class SearchPresentation {

    private SearchPresentation() {
    }

    public enum Mode {
        BASIC, COLLAPSED, FULL
    }
}

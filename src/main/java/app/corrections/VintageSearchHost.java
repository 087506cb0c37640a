package app.corrections;

/**
 * The screen that holds the vintage search results.
 */
public interface VintageSearchHost {
    /** Shows (true) or hides the results. */
    void showResults(boolean visible);
}

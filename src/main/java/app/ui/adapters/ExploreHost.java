package app.ui.adapters;

/** The screen that shows an ExploreResultsAdapter's results and reloads them (ExploreResultsActivity). */
public interface ExploreHost {
}

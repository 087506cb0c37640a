package app.listeners;

/**
 * A host of the my-wines list that follows whether the list has rows.
 */
public interface WineListStateListener {
    void onListEmpty();

    void onListNotEmpty();
}

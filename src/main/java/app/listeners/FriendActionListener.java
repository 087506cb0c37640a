package app.listeners;

/**
 * A page of the search screen (all wines, my wines, people) that the search box hands its text to.
 */
public interface FriendActionListener {
    void onQueryTextChange(String query);
}

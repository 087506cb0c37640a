package app.listeners;

/**
 * Hears how connecting the Google contacts for the friends search ended.
 */
public interface FriendsEmptyListener {
    /** The Google tokens arrived: the contacts can be imported. */
    void onGooglePlusTokens(String access, String refresh);

    /** No Google token could be had. */
    void onGmailAuthFailed();

    /** A follow or unfollow changed the friends shown. */
    void onFriendshipChanged();
}

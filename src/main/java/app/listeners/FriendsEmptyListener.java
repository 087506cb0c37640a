package app.listeners;

/**
 * Told when the Gmail sign-in for finding friends failed.
 */
public interface FriendsEmptyListener {
    void onGmailAuthFailed();
}

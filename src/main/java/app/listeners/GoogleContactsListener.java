package app.listeners;

import app.ui.adapters.SortOptionAdapter;

/**
 * Hears which network's friends (Facebook, Google contacts, Twitter) the user picked; null goes
 * back to the name search.
 */
public interface GoogleContactsListener {
    void setSource(SortOptionAdapter.FriendSource source);
}

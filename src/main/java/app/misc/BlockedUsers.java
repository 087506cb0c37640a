/*
 * Keeps one lazily created shared instance that checks a user id against the blocked_users string
 * set in the given SharedPreferences.
 */
package app.misc;

import android.content.SharedPreferences;

import java.util.HashSet;

public final class BlockedUsers {
    public static BlockedUsers instance;

    public static BlockedUsers getInstance() {
        if (instance == null) {
            instance = new BlockedUsers();
        }
        return instance;
    }

    public final boolean isBlockedUser(SharedPreferences sharedPreferences, Long l) {
        // Ids are compared as decimal strings; when no set is stored, it counts as empty and no
        // user is blocked.
        return sharedPreferences.getStringSet("blocked_users", new HashSet<>()).contains(String.valueOf(l));
    }
}

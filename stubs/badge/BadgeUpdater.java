// Stands in for the ShortcutBadger library (launcher icon badges) under the name the app calls: a plain stand-in,
// as no launcher here shows badges: every count is refused with BadgeException, as the library does on an unsupported launcher.
package badge;

import android.content.Context;

import java.util.LinkedList;

public final class BadgeUpdater {
    /** The launcher badgers known; none here. */
    public static final LinkedList<Object> badgers = new LinkedList<>();

    public static void applyCount(Context context, int count) throws BadgeException {
        throw new BadgeException("No launcher badge support for count " + count);
    }
}

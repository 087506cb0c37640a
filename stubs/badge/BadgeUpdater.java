// Stands in for the ShortcutBadger library (launcher icon badges) under the name the app calls, handing on to me.leolin.shortcutbadger:
// a launcher that shows no badges (as none here does) refuses the count with BadgeException.
package badge;

import android.content.Context;

import java.util.LinkedList;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public final class BadgeUpdater {
    /** Read once before a count is applied; the library keeps its own list of launcher badgers. */
    public static final LinkedList<Object> badgers = new LinkedList<>();

    public static void applyCount(Context context, int count) throws BadgeException {
        try {
            ShortcutBadger.applyCountOrThrow(context, count);
        } catch (ShortcutBadgeException e) {
            throw new BadgeException(e.getMessage());
        }
    }
}

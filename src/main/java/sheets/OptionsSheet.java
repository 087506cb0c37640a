package sheets;

import android.view.MenuItem;

/**
 * A bottom sheet of menu options.
 */
public final class OptionsSheet {
    /** Told which option was picked. */
    public interface Listener {
        boolean onMenuItemClick(MenuItem item);
    }
}

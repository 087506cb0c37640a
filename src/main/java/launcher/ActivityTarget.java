package launcher;

import android.app.Activity;

/**
 * Something a launcher starts from an activity.
 */
public interface ActivityTarget {
    void start(Activity activity);
}

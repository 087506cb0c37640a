package chatui;

import android.app.Activity;

/**
 * Something the chat screen starts from an activity.
 */
public interface ActivityTarget {
    void start(Activity activity);
}

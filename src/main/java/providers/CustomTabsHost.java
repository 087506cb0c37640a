package providers;

import app.misc.CustomTabsLauncher;

/**
 * A screen that opens links in a custom tab through its own launcher.
 */
public interface CustomTabsHost {
    CustomTabsLauncher getPlaybackHelper();
}

package el;

import app.misc.FirebaseHelper;

/**
 * The application's background start-up work: it fetches the remote config, so that the flags
 * read later in the session come from the server rather than the defaults.
 */
public enum StartupTask implements Runnable {
    INSTANCE;

    @Override
    public void run() {
        FirebaseHelper.getInstance().fetchRemoteConfig();
    }
}

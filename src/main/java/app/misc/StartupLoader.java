/*
 * Holds a listener for search updates and a search client that AccountSession creates for the
 * parent lifecycle owner, and at construction starts a new thread running a task built from this
 * loader.
 */
package app.misc;

import app.http.AccountSession;
import app.http.SearchService;

public final class StartupLoader {

    public interface LoaderListener {
        /** A search request ended, with results or not. */
        void onUpdate();
    }

    public static final int STATE_IDLE = 0;

    public final LoaderListener callback;
    public SearchService session;

    public StartupLoader(LoaderListener callback, androidx.lifecycle.LifecycleOwner parentLifecycleOwner) {
        this.callback = callback;
        session = AccountSession.getInstance().createSearchClient(null, parentLifecycleOwner);
        new Thread(new androidx.activity.d_2(this, 20)).start();
    }
}

/*
 * Takes the next item from the fragment's adapter list at index loadedCount, records it as the
 * fragment's dataSource and runs it on a new thread, with the fragment passed as its receiver. The
 * fragment's atomic loadingInProgress flag keeps two loads from overlapping. This class sets the
 * flag, and clears it only when nothing is left to load. onError does nothing.
 */
package app.elbevik.fragments;

import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import app.tasks.CancellableTask;
import app.tasks.ResultListener;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.elbevik.LazyLoadingListFragment;

import java.io.IOException;

/**
 * Loads the next binder of a {@link LazyLoadingListFragment} on a background thread.
 */
public final class BinderLoadCallback implements ResultListener {

    /**
     * The fragment whose adapter items, loadedCount, loadingInProgress flag and dataSource this
     * callback reads and changes.
     */
    public final LazyLoadingListFragment fragment;

    public BinderLoadCallback(LazyLoadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
        // Each success starts its own thread and its own Runnable, so the synchronized run locks a
        // different instance each time; the atomic flag is what keeps loads apart.
        new Thread(new Runnable() {
            @Override
            public final synchronized void run() {
                // Every binder has already been loaded.
                if (fragment.loadedCount >= fragment.adapter.items.size()) {
                    Log.w("LazyLoadingListFragment", "How did that happen ?");
                    return;
                }

                // getAndSet returns the old value. True means another thread holds the flag, so
                // this one leaves without changing it; false means this thread has just claimed
                // it.
                if (fragment.loadingInProgress.getAndSet(true)) {
                    Log.w("LazyLoadingListFragment", "We are currently in the process of loading a new binder already!");
                    return;
                }

                // Check again while holding the flag, as another load may have finished meanwhile.
                if (fragment.loadedCount >= fragment.adapter.items.size()) {
                    // Release the flag before leaving, otherwise every later call would stop at
                    // the check above.
                    fragment.loadingInProgress.set(false);
                    return;
                }

                // The post-increment reads the item at the current index and then advances it:
                // with loadedCount 2 and five items, item 2 is loaded and loadedCount becomes 3.
                // The cast needs every item to be a CancellableTask.
                fragment.dataSource = (CancellableTask) fragment.adapter.items.get(fragment.loadedCount++);
                fragment.requestStartTime = System.currentTimeMillis();

                try {
                    CoreApplication.instance.trackEvent("binder", fragment.dataSource.getClass().getSimpleName());

                    FirebasePerformance.getInstance();
                    // The trace is named after the binder's simple class name, so a class named
                    // Foo is measured as "load_data_Foo", separate from other binder types.
                    Trace trace = Trace.create("load_data_" + fragment.dataSource.getClass().getSimpleName());
                    trace.start();

                    fragment.dataSource.execute(fragment);

                    // Reached only when execute returns normally.
                    trace.stop();
                } catch (IOException e) {
                    Log.e("LazyLoadingListFragment", "IOException: " + e);
                    // loadedCount has already advanced, so the next call moves on to the following
                    // item rather than retrying this one.
                    fragment.onError();
                }
            }
        }).start();
    }
}

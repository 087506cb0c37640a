package io.split.android.client.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.concurrency.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.lifecycle.LifecycleAware;

/**
 * Default lifecycle manager that allows grouping and delegation
 * of lifecycle internals
 */
public class SplitLifecycleManager implements LifecycleObserver
{
    /**
     * Listeners notified on pause and resume, held by {@link WeakReference}.
     */
    public ArrayList<WeakReference<LifecycleAware>> listeners = new ArrayList<>();

    /**
     * Create a new {@link SplitLifecycleManager} and register it
     * to listen to application lifecycles.
     */
    public SplitLifecycleManager()
    {
        // Registration happens inside the Runnable given to ServiceLocator.execute. Until it runs,
        // this manager receives no pause or resume events.
        ServiceLocator.execute(new Runnable() {
            @Override
            public final void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(SplitLifecycleManager.this);
            }
        });
    }

    public final void dispatchLifecycle(boolean isAppResumed)
    {
        // Listeners are visited in list order. Entries whose referent has been collected stay in
        // the list and are simply skipped.
        for (WeakReference<LifecycleAware> itr : listeners)
        {
            LifecycleAware l = itr.get();
            if (l == null)
                continue;

            // true means the app resumed and calls resume(); false calls pause().
            if (isAppResumed)
                l.resume();
            else
                l.pause();
        }
    }

    /**
     * Called through the OnLifecycleEvent annotation rather than directly, so the unused warning
     * is suppressed.
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        dispatchLifecycle(false);
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        dispatchLifecycle(true);
    }
}

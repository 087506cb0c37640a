/*
 * Resets a fragment's list. It clears the recycled view pool, cancels the data source in flight,
 * calls finish on every item in the adapter, logs the reset as an analytics event and then starts
 * loading again. With hardReset true, it freezes layout and sets the adapter again in a posted
 * runnable before loading. Otherwise it notifies the adapter and loads at once.
 */
package app.elbevik.fragments;

import app.binder.DataBinder;
import app.tasks.CancellableTask;

import com.soltator.CoreApplication;
import com.soltator.elbevik.LazyLoadingListFragment;

import java.util.ArrayList;

/**
 * Cancels and finishes the binders of a {@link LazyLoadingListFragment} and starts loading again.
 */
public final class HardResetRunnable implements Runnable {

    public final LazyLoadingListFragment fragment;
    public final boolean hardReset;

    public HardResetRunnable(LazyLoadingListFragment fragment) {
        this.fragment = fragment;
        this.hardReset = false;
    }

    @Override
    public final void run() {
        if (fragment.recyclerView != null) {
            // Drops cached view holders so views built for the old data are not reused.
            fragment.recyclerView.getRecycledViewPool().clear();
        }
        // Cancel the binder that is currently loading.
        if (fragment.dataSource != null) {
            fragment.dataSource.cancel();
        }

        // The list is cast to ArrayList<DataBinder> and each item to CancellableTask, so every
        // item must be both.
        for (DataBinder databinder : (ArrayList<DataBinder>) fragment.adapter.items) {
            ((CancellableTask) databinder).finish();
        }

        // The flag is logged as the text "true" or "false".
        CoreApplication.instance.trackEvent("hardReset", (hardReset) ? "true" : "false");

        if (hardReset) {
            fragment.recyclerView.setLayoutFrozen(true);
            // setAdapter runs in a posted runnable while layout is frozen. Layout is unfrozen
            // before startLoading begins.
            fragment.recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.setLayoutFrozen(false);
                    fragment.startLoading();
                }
            });
        } else {
            // The adapter is refreshed before loading restarts.
            fragment.adapter.notifyDataSetChanged();
            fragment.startLoading();
        }
    }
}

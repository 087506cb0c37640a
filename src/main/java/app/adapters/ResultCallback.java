/*
 * Hands home feed load results to the UI thread by posting a DispatchTask on the feed's
 * RecyclerView. Without a view the results are dropped, and errors are ignored.
 */
package app.adapters;

import android.view.View;

import app.tasks.LoadCallback;

import app.tasks2.DispatchTask;

public final class ResultCallback implements LoadCallback {

    public final HomeFeedAdapter host;

    @Override
    public final void onError() {
    }

    @Override
    public final void deliverResult(final Object... objArr) {
        View view = host.recyclerView;
        if (view != null) {
            view.post(new DispatchTask(this, objArr, 11));
        }
    }

    public ResultCallback(HomeFeedAdapter homeFeedAdapter) {
        host = homeFeedAdapter;
    }
}

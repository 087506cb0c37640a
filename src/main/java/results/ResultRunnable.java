package results;

import app.adapters.HomeFeedAdapter;
import app.analytics.AnalyticsSource;
import app.dispatch.TaskRunnable;

/**
 * Delivers a loaded section to its adapter on the thread it is posted to; the kind picks the
 * receiver (1: a home feed section).
 */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final Object section;
    public final Object[] results;
    public final int kind;

    public ResultRunnable(Object target, Object section, Object[] results, int kind) {
        this.target = target;
        this.section = section;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                HomeFeedAdapter.ViewTypeCallback callback = (HomeFeedAdapter.ViewTypeCallback) target;
                HomeFeedAdapter adapter = callback.adapter;
                AnalyticsSource key = (AnalyticsSource) section;
                // The section goes in where the loading placeholder stands, so it shows above it.
                // A result without rows inserts nothing.
                if (results != null && results.length > 0) {
                    int position = adapter.getLoadingIndex();
                    adapter.insertItem(position, key, results[0]);
                    adapter.notifyItemInserted(position);
                }
                // Then the same as a failed load: pending campaigns are placed and the placeholder
                // is updated.
                new TaskRunnable(callback, key, 12).run();
                break;
            }
            default:
                break;
        }
    }
}

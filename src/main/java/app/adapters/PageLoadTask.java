/*
 * Calls the band adapter's onLoadError with a new SectionLoadCallback for the stored section index
 * of the host feed. An IOException from that call is logged under tag "r" and not rethrown.
 */
package app.adapters;

import android.util.Log;

import app.market.BaseBandAdapter;

import java.io.IOException;
import java.util.Objects;

public final class PageLoadTask implements Runnable {

    public final HomeFeedAdapter host;

    public final BaseBandAdapter request;

    public final int index;

    @Override
    public final void run() {
        HomeFeedAdapter homeFeedAdapter = host;
        BaseBandAdapter baseBandAdapter = request;
        int i = index;
        Objects.requireNonNull(homeFeedAdapter);
        try {
            // host.new ties the inner callback to this HomeFeedAdapter instance.
            baseBandAdapter.onLoadError(homeFeedAdapter.new SectionLoadCallback(i, baseBandAdapter));
        } catch (IOException e) {
            Log.e("r", "IOException", e);
        }
    }

    public PageLoadTask(HomeFeedAdapter homeFeedAdapter, BaseBandAdapter baseBandAdapter, int i) {
        this.host = homeFeedAdapter;
        this.request = baseBandAdapter;
        this.index = i;
    }
}

package app.ui.adapters;

import app.feed.ActivityFeedAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feed listener that does nothing; also the callback of a request whose answer is ignored.
 */
public final class EmptyCallback implements app.feed.ActivityFeedAdapter.FeedListener, Callback {
    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}

package app.ui;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Result of posting a tweet. b handles failure and d handles a response.
 */
public final class TweetCallback2 implements Callback<jl.o_2> {
    public final ShareToTwitterActivity activity;

    @Override
    public final void onFailure(final Call<jl.o_2> call, final Throwable t) {
        // On failure the error is logged and the screen stays open.
        Log.e("ShareToTwitterActivity", "error: ", t);
        this.activity.showMessage(this.activity.getString(R.string.tweet_failed));
    }

    @Override
    public final void onResponse(final Call<jl.o_2> call, final Response<jl.o_2> response) {
        // A successful response shows the success message and closes the screen; an error status
        // shows the failure message and keeps the screen and its text.
        if (!response.isSuccessful()) {
            this.activity.showMessage(this.activity.getString(R.string.tweet_failed));
            return;
        }
        this.activity.showMessage(this.activity.getString(R.string.tweet_succeeded));
        this.activity.finish();
    }

    public TweetCallback2(final ShareToTwitterActivity activity) {
        this.activity = activity;
    }
}

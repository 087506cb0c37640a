package app.ui;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

public final class TweetCallback implements retrofit2.Callback<jl.o_2> {

    public TweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    public final TwitterFriendsActivity activity;

    /**
     * Shows the success message whenever d is called; b only logs the error.
     */
    @Override
    public void onResponse(retrofit2.Call<jl.o_2> call, retrofit2.Response<jl.o_2> response) {
        activity.showToast("tweet succeeded");
    }

    @Override
    public void onFailure(retrofit2.Call<jl.o_2> call, Throwable t) {
        Log.e("TwitterFriendsActivity", "error: ", t);
    }
}

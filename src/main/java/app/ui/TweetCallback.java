package app.ui;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

public final class TweetCallback implements j10.d_2<jl.o_2> {

    public TweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    public final TwitterFriendsActivity activity;

    /**
     * Shows the success message whenever d is called; b only logs the error.
     */
    @Override
    public void d(j10.b_2<jl.o_2> call, j10.y_2<jl.o_2> response) {
        activity.showToast("tweet succeeded");
    }

    @Override
    public void b(j10.b_2<jl.o_2> call, Throwable t) {
        Log.e("TwitterFriendsActivity", "error: ", t);
    }
}

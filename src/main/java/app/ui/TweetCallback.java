package app.ui;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TweetCallback implements Callback<jl.o_2> {

    public TweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    public final TwitterFriendsActivity activity;

    /**
     * Shows the success message whenever d is called; b only logs the error.
     */
    @Override
    public void onResponse(Call<jl.o_2> call, Response<jl.o_2> response) {
        activity.showToast("tweet succeeded");
    }

    @Override
    public void onFailure(Call<jl.o_2> call, Throwable t) {
        Log.e("TwitterFriendsActivity", "error: ", t);
    }
}

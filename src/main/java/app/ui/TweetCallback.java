package app.ui;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class TweetCallback implements Callback<jl.o_2> {

    public TweetCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    public final TwitterFriendsActivity activity;

    /**
     * Shows the success message for a successful response; an error status, like a failure, only
     * logs the error.
     */
    @Override
    public void onResponse(Call<jl.o_2> call, Response<jl.o_2> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        activity.showToast("tweet succeeded");
    }

    @Override
    public void onFailure(Call<jl.o_2> call, Throwable t) {
        Log.e("TwitterFriendsActivity", "error: ", t);
    }
}

// A call of the Twitter stand-in: posting to Twitter is a social service that is not rebuilt, so every call fails as if the network refused it.
package twitter;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnavailableCall<T> implements Call<T> {
    private boolean canceled;

    private IOException failure() {
        return new IOException("Twitter is not available here");
    }

    @Override
    public void enqueue(Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(this, failure()));
    }

    @Override
    public Response<T> execute() throws IOException {
        throw failure();
    }

    @Override
    public boolean isExecuted() {
        return false;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new UnavailableCall<>();
    }

    /** No request is ever made. */
    @Override
    public Request request() {
        return null;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}

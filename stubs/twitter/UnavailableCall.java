// A call of the Twitter stand-in: posting to Twitter is a social service that is not rebuilt, so every call fails as if the network refused it.
package twitter;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import network.ApiCallback;
import network.ApiResponse;
import network.Call;

public class UnavailableCall<T> implements Call<T> {
    private boolean canceled;

    private IOException failure() {
        return new IOException("Twitter is not available here");
    }

    @Override
    public void enqueue(ApiCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(this, failure()));
    }

    @Override
    public void enqueue(retrofit2.Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(null, failure()));
    }

    @Override
    public void enqueue(j10.d_2<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(this, failure()));
    }

    @Override
    public void q0(ApiCallback<T> callback) {
        enqueue(callback);
    }

    @Override
    public void q0(retrofit2.Callback<T> callback) {
        enqueue(callback);
    }

    @Override
    public void q0(j10.d_2<T> callback) {
        enqueue(callback);
    }

    @Override
    public ApiResponse<T> execute() throws IOException {
        throw failure();
    }

    @Override
    public ApiResponse<T> d() throws IOException {
        return execute();
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}

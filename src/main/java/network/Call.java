package network;

import java.io.IOException;

/**
 * A call to the backend. {@link #enqueue} runs the callback on the main thread; {@link #execute}
 * waits for the response.
 */
public interface Call<T> extends j10.b_2<T> {
    void enqueue(ApiCallback<T> callback);

    void enqueue(retrofit2.Callback<T> callback);

    void enqueue(j10.d_2<T> callback);

    void q0(ApiCallback<T> callback);

    void q0(retrofit2.Callback<T> callback);

    ApiResponse<T> execute() throws IOException;

    void cancel();

    boolean isCanceled();
}

package network;

/**
 * Receives the outcome of a {@link Call}. Callers name the call either {@link Call} or
 * {@link ApiCall}; they override the form that they use, and the other form hands on to it.
 */
public interface ApiCallback<T> {
    /** An HTTP response arrived, successful or not. */
    default void onResponse(Call<T> call, ApiResponse<T> response) {
        onResponse((ApiCall<T>) call, response);
    }

    default void onResponse(ApiCall<T> call, ApiResponse<T> response) {
    }

    /** The request failed before a response arrived. */
    default void onFailure(Call<T> call, Throwable t) {
        onFailure((ApiCall<T>) call, t);
    }

    default void onFailure(ApiCall<T> call, Throwable t) {
    }
}

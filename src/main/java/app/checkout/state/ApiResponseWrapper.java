package app.checkout.state;

import network.ApiResponse;

/**
 * Immutable holder for one response, with no further behaviour.
 */
public final class ApiResponseWrapper {
    public final ApiResponse<?> response;

    public ApiResponseWrapper(ApiResponse<?> response) {
        this.response = response;
    }
}

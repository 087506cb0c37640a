package app.checkout.state;

import network.ApiResponse;

/**
 * Immutable holder for one response; same shape as ResponseBox and ApiResponseWrapper.
 */
public final class ApiResponseHolder {
    public final ApiResponse<?> response;

    public ApiResponseHolder(ApiResponse<?> apiResponse) {
        this.response = apiResponse;
    }
}

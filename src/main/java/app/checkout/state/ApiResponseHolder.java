package app.checkout.state;

import j10.y_2;

/**
 * Immutable holder for one response; same shape as ResponseBox and ApiResponseWrapper.
 */
public final class ApiResponseHolder {
    public final y_2 response;

    public ApiResponseHolder(y_2 apiResponse) {
        this.response = apiResponse;
    }
}

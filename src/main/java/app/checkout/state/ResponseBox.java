package app.checkout.state;

import j10.y_2;

/**
 * Immutable holder for one response; same shape as ApiResponseHolder.
 */
public final class ResponseBox {
    public final y_2 response;
    public String message;

    public ResponseBox(y_2 apiResponse) {
        this.response = apiResponse;
    }
}

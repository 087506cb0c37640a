package app.checkout.state;

import j10.y_2;

/**
 * Immutable holder for one response, with no further behaviour.
 */
public final class ApiResponseWrapper {
    public final y_2 response;

    public ApiResponseWrapper(y_2 response) {
        this.response = response;
    }
}

package app.checkout.state;

import j10.y_2;

/**
 * Immutable pairing of a response with a description and a message string.
 */
public final class ResponseWithStrings {
    public final y_2 response;
    public final String description;
    public final String message;

    public ResponseWithStrings(y_2 response, String description, String message) {
        this.response = response;
        this.description = description;
        this.message = message;
    }
}

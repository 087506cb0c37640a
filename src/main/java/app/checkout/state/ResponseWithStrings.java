package app.checkout.state;

import j10.y_2;

/**
 * Immutable pairing of a response with a name and a description string.
 */
public final class ResponseWithStrings {
    public final y_2 response;
    public final String name;
    public final String description;

    public ResponseWithStrings(y_2 response, String name, String description) {
        this.response = response;
        this.name = name;
        this.description = description;
    }
}

package app.checkout.state;

import retrofit2.Response;

/**
 * Immutable pairing of a response with a name and a description string.
 */
public final class ResponseWithStrings {
    public final Response response;
    public final String name;
    public final String description;

    public ResponseWithStrings(Response response, String name, String description) {
        this.response = response;
        this.name = name;
        this.description = description;
    }
}

/*
 * Holds a raw Retrofit response plus a message that starts null and is set later.
 */
package app.checkout.state;

import retrofit2.Response;

public final class ResponseBox {
    public final Response response;
    public String message;

    public ResponseBox(Response apiResponse) {
        this.response = apiResponse;
    }
}

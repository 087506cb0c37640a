/*
 * Wraps one Retrofit response of any body type in a final field.
 */
package app.checkout.state;

import retrofit2.Response;

public final class ApiResponseWrapper {
    public final Response<?> response;

    public ApiResponseWrapper(Response<?> response) {
        this.response = response;
    }
}

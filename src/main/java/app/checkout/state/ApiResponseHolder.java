/*
 * Carries one Retrofit response of any body type as an immutable value.
 */
package app.checkout.state;

import retrofit2.Response;

public final class ApiResponseHolder {
    public final Response<?> response;

    public ApiResponseHolder(Response<?> apiResponse) {
        this.response = apiResponse;
    }
}

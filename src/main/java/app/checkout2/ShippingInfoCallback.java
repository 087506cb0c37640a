/*
 * Retrofit callback for a shipping-info request. Every outcome ends in one call to
 * AddressFieldKeys.handleShippingInfoResult with the record id, the listener's address and the
 * "Shipping info" context. Field errors are passed only when an unsuccessful response's error body
 * parses as a ValidateFieldErrorResponse with a non-empty error list. Success, network failure, an
 * unreadable body or an empty body all pass null instead.
 */
package app.checkout2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltator.jsonModels.address.ValidateFieldErrorResponse;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class ShippingInfoCallback implements Callback<Void> {
    public final String errorContext;
    public final AddressFieldKeys listener;
    public final Long recordId;

    public ShippingInfoCallback(AddressFieldKeys addressFieldKeys, Long l) {
        this.listener = addressFieldKeys;
        this.recordId = l;
        this.errorContext = "Shipping info";
    }

    @Override // app.api.ApiCallback
    public final void onFailure(Call<Void> call, Throwable th) {
        AddressFieldKeys addressFieldKeys = this.listener;
        // The listener's address is read when the callback runs, not when the request was made.
        AddressFieldKeys.handleShippingInfoResult(addressFieldKeys, null, this.recordId, addressFieldKeys.address, this.errorContext);
    }

    @Override // app.api.ApiCallback
    public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
        // The success type is Void, so only error bodies can carry field errors.
        if (!apiResponse.isSuccessful() && apiResponse.errorBody() != null) {
            try {
                String body = apiResponse.errorBody().string();
                if (!TextUtils.isEmpty(body)) {
                    ValidateFieldErrorResponse validateFieldErrorResponse = new Gson().fromJson(body, ValidateFieldErrorResponse.class);
                    if (validateFieldErrorResponse != null && validateFieldErrorResponse.error != null && validateFieldErrorResponse.error.errors != null && !validateFieldErrorResponse.error.errors.isEmpty()) {
                        AddressFieldKeys addressFieldKeys = this.listener;
                        AddressFieldKeys.handleShippingInfoResult(addressFieldKeys, validateFieldErrorResponse.error.errors, this.recordId, addressFieldKeys.address, this.errorContext);
                        return;
                    }
                }
            } catch (Exception unused) {
            }
        }
        // Reached on success and on every unsuccessful response whose errors could not be
        // extracted.
        AddressFieldKeys addressFieldKeys2 = this.listener;
        AddressFieldKeys.handleShippingInfoResult(addressFieldKeys2, null, this.recordId, addressFieldKeys2.address, this.errorContext);
    }
}

/*
 * Handles the server's verdict on one address field. When a successful response says the value is
 * not valid, its message is shown on the input through AddressFieldKeys.showFieldError using the
 * listener's activity. Failed requests, error statuses, empty bodies and valid values change
 * nothing, so the field keeps the cleared error state set by FieldFocusListener.
 */
package app.checkout2;

import com.soltator.jsonModels.address.ValidateField;
import com.soltator.views.TextInputLayoutWithEditText;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class ValidateFieldCallback implements Callback<ValidateField> {
    public final TextInputLayoutWithEditText inputLayout;
    public final AddressFieldKeys listener;

    public ValidateFieldCallback(AddressFieldKeys addressFieldKeys, TextInputLayoutWithEditText textInputLayoutWithEditText) {
        this.listener = addressFieldKeys;
        this.inputLayout = textInputLayoutWithEditText;
    }

    @Override // app.api.ApiCallback
    public final void onFailure(Call<ValidateField> call, Throwable th) {
    }

    @Override // app.api.ApiCallback
    public final void onResponse(Call<ValidateField> call, Response<ValidateField> apiResponse) {
        ValidateField validateField;
        if (!apiResponse.isSuccessful() || (validateField = apiResponse.body()) == null || validateField.valid) {
            return;
        }
        AddressFieldKeys.showFieldError(this.listener.activity, this.inputLayout, validateField.message);
    }
}

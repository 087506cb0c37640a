/*
 * Reacts when an address form field loses focus while it holds text. For a field flagged
 * must_validate, it clears the field's error and asks the server to validate the value for the
 * form's countryCode, leaving the outcome to ValidateFieldCallback. For a field that lists
 * prefill_fields, it asks AddressFieldKeys to prefill from this value. Both steps can run for the
 * same field, validation first.
 */
package app.checkout2;

import android.text.TextUtils;
import android.view.View;

import com.soltator.jsonModels.address.Field;
import com.soltator.views.TextInputLayoutWithEditText;

import app.http.AccountSession;

import java.util.Objects;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final Field field;
    public final String fieldName;
    public final TextInputLayoutWithEditText inputLayout;
    public final AddressFieldKeys listener;

    public FieldFocusListener(AddressFieldKeys addressFieldKeys, TextInputLayoutWithEditText textInputLayoutWithEditText, Field field, String str) {
        this.listener = addressFieldKeys;
        this.inputLayout = textInputLayoutWithEditText;
        this.field = field;
        this.fieldName = str;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        AddressFieldKeys addressFieldKeys = this.listener;
        TextInputLayoutWithEditText textInputLayoutWithEditText = this.inputLayout;
        Field field = this.field;
        String str = this.fieldName;
        // Throws NullPointerException straight away when the listener was built without its
        // AddressFieldKeys.
        Objects.requireNonNull(addressFieldKeys);
        // Gaining focus (z true) or leaving the field empty ends here, so nothing is validated or
        // prefilled until the user leaves a filled field.
        if (z || TextUtils.isEmpty(textInputLayoutWithEditText.getEditText().getText().toString())) {
            return;
        }
        if (field.must_validate) {
            // Clearing first keeps an earlier error from staying visible while the new check runs;
            // ValidateFieldCallback sets an error again only for an invalid value.
            textInputLayoutWithEditText.getEditText().setError(null);
            String countryCode = addressFieldKeys.countryCode;
            final String value = textInputLayoutWithEditText.getEditText().getText().toString();
            AccountSession.getInstance().getRestInterface().validateField(countryCode, str, value)
                    .enqueue(new ValidateFieldCallback(addressFieldKeys, textInputLayoutWithEditText));
        }
        if (field.prefill_fields == null || field.prefill_fields.isEmpty()) {
            return;
        }
        addressFieldKeys.prefillFields(str, textInputLayoutWithEditText.getEditText().getText().toString(), true);
    }
}

/*
 * Takes the reply to the address format request for one country and applies the rules of its "zip"
 * field to the zip input of the owning InputZipCodeBottomSheetDialogFragment. A successful reply
 * is stored on the fragment even when its body is null. The zip setup goes on only if the fields
 * map has a "zip" entry with a non-empty mask. That mask then sets a length filter, the keyboard
 * type and a MaskedTextListener on the zip EditText, and gives the dialog's OK button a click
 * listener. onFailure does nothing, so after a failed request the input keeps no mask.
 */
package com.soltator.fragments;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.R;

import factory.ProfileViewHolderFactory;
import mask.MaskedTextListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public final class AddressFormatCallback implements Callback<AddressFormat> {
    public final InputZipCodeBottomSheetDialogFragment fragment;
    public final View view;

    public AddressFormatCallback(InputZipCodeBottomSheetDialogFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override // rest.ApiCallback
    public void onFailure(Call<AddressFormat> call, Throwable throwable) {
    }

    @Override // rest.ApiCallback
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // An unsuccessful HTTP reply leaves fragment.addressFormat as it was and adds no mask or
        // OK listener.
        if (response.isSuccessful()) {
            InputZipCodeBottomSheetDialogFragment fragment = this.fragment;
            AddressFormat addressFormat = response.body();
            fragment.addressFormat = addressFormat;
            if (addressFormat == null) {
                return;
            }
            HashMap<String, Field> fields = addressFormat.fields;
            if (fields == null || !fields.containsKey("zip")) {
                return;
            }
            Field field = fragment.addressFormat.fields.get("zip");
            if (field == null || TextUtils.isEmpty(field.mask)) {
                return;
            }
            // max_length is a nullable Integer. When it is null, setFilters is not called and the
            // EditText keeps the filters it already had.
            if (field.max_length != null) {
                fragment.zipLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.max_length)});
            }
            // Phone and numeric fields get a digit placeholder and a phone keyboard
            String placeholder;
            if (Field.Type.PHONE.equals(field.type) || Field.Type.NUMERICAL.equals(field.type)) {
                fragment.zipLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                placeholder = "[0]";
            } else {
                placeholder = "[_]";
            }
            // Each X in the mask becomes one placeholder slot. For example, a numerical mask
            // "XXXXX" becomes "[0][0][0][0][0]", and a text mask "XXX XXX" becomes "[_][_][_]
            // [_][_][_]".
            String format = field.mask.replaceAll("X", placeholder);
            ArrayList formats = new ArrayList();
            formats.add(format);
            EditText editText = fragment.zipLayout.getEditText();
            ProfileViewHolderFactory valueListener = ProfileViewHolderFactory.INSTANCE;
            // The listener is given the built format both as its main format and as the only entry
            // of the list. It is registered below for text changes and for focus changes.
            MaskedTextListener maskListener = new MaskedTextListener(format, formats, editText, valueListener);
            editText.addTextChangedListener(maskListener);
            editText.setOnFocusChangeListener(maskListener);
            // The OK button gets its listener only on this path. With no zip mask, or after a
            // failed request, this class sets no click listener on it.
            this.view.findViewById(R.id.ok).setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, field, 14));
        }
    }
}

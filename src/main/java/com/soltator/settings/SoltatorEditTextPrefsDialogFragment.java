/*
 * Builds the edit dialog from its arguments and applies them when the dialog view is bound: a
 * length filter and a URI input type. On close, an OK with blank text is turned into a cancel
 * unless empty text is allowed.
 */
package com.soltator.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;

/**
 * The edit dialog of a text preference: the text is cut at maxLength (none when null), may be
 * left empty only when allowEmpty, and is typed as a web address when isWebsite.
 */
public class SoltatorEditTextPrefsDialogFragment extends EditTextPreferenceDialogFragmentCompat {

    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer maxLength, Boolean allowEmpty, Boolean isWebsite) {
        SoltatorEditTextPrefsDialogFragment fragment = new SoltatorEditTextPrefsDialogFragment();
        Bundle arguments = new Bundle(4);
        arguments.putString("key", key);
        // Without a maxLength the key is left out, and that absence is how onBindDialogView tells
        // that there is no limit. allowEmpty and isWebsite are unboxed by putBoolean, so they must
        // not be null.
        if (maxLength != null) {
            arguments.putInt("maxLength", maxLength);
        }
        arguments.putBoolean("allowEmpty", allowEmpty);
        arguments.putBoolean("isWebsite", isWebsite);
        fragment.setArguments(arguments);
        return fragment;
    }

    public EditText editText;

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
        editText = view.findViewById(android.R.id.edit);
        Bundle arguments = requireArguments();
        if (arguments.containsKey("maxLength")) {
            // setFilters replaces whatever filters the field already had.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(arguments.getInt("maxLength"))});
        }
        if (arguments.getBoolean("isWebsite")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Text of only spaces counts as empty, so "   " with allowEmpty false closes as if
        // cancelled and the preference keeps its old value. A field that was never bound counts as
        // empty too.
        boolean empty = editText == null || editText.getText().toString().trim().isEmpty();
        super.onDialogClosed(positiveResult && (!empty || requireArguments().getBoolean("allowEmpty")));
    }
}

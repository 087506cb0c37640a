/*
 * An edit-text preference that drops null or empty text, so clearing the field keeps the
 * previously stored value.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class NonEmptyEditTextPreference extends EditTextPreference {

    public NonEmptyEditTextPreference (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setText(String text) {
        // Whitespace-only text such as " " is not empty to TextUtils.isEmpty, so it is stored.
        if (!TextUtils.isEmpty(text)) {
            super.setText(text);
        }
    }

    public NonEmptyEditTextPreference (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NonEmptyEditTextPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonEmptyEditTextPreference (Context context) {
        super(context);
    }
}

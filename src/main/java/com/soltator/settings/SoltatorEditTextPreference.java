package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * An edit-text preference whose dialog the settings fragment opens itself, with a length limit.
 */
public class SoltatorEditTextPreference extends EditTextPreference {

    public SoltatorEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoltatorEditTextPreference(Context context) {
        super(context);
    }
}

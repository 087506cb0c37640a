package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A settings row that opens the social network dialog for its key.
 */
public class SocialMediaDialogPreference extends DialogPreference {

    public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.facebook;

import android.os.Bundle;

/**
 * Bundle helpers.
 */
public final class e_2 {
    /** A bundle that holds the one given string. */
    public static Bundle g(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}

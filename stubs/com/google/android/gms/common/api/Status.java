// Stand-in for Play services' call status (sign-in services are not rebuilt): a status code, success being 0.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status implements e7.l_2 {
    /** Success. */
    public static final Status y = new Status(0);
    /** Sign-in is required: no account is signed in on this device. */
    public static final Status SIGN_IN_REQUIRED = new Status(4);
    /** The status code; 6 asks for a resolution. */
    public final int c;

    public Status(int code) {
        this.c = code;
    }

    /** Whether the call succeeded. */
    public boolean a1() {
        return c <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    /** Without Play services there is no resolution to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution for status " + c);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + c + "}";
    }
}

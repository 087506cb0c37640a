// Stand-in for Play services' call status under the R8 member names the app calls (c, a1(), y), so it takes the place of play-services-basement's Status (on the class path for the review library, whose ReviewException makes one with a message); sign-in services are not rebuilt: a status code, success being 0.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public final class Status implements e7.l_2 {
    /** Success. */
    public static final Status y = new Status(0);
    /** Sign-in is required: no account is signed in on this device. */
    public static final Status SIGN_IN_REQUIRED = new Status(4, "Sign-in required");
    /** The status code; 6 asks for a resolution. */
    public final int c;

    /** The status message, if any. */
    public final String message;

    public Status(int code) {
        this(code, null);
    }

    /** As Play services' ApiException (the review library's ReviewException) makes it. */
    public Status(int code, String message) {
        this.c = code;
        this.message = message;
    }

    public int getStatusCode() {
        return c;
    }

    public String getStatusMessage() {
        return message;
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

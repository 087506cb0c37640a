// Stands in for the Facebook SDK's R8 synthetic accessor CustomTabLoginMethodHandler.c: completes a custom-tab login from its redirect values.
package com.facebook.login;

import android.os.Bundle;
import android.os.Parcelable;

public final class CustomTabLoginAccess {
    private CustomTabLoginAccess() {
    }

    /** Hands the redirect values of the request to the handler, which finishes the login with them. */
    public static void c(CustomTabLoginMethodHandler handler, Parcelable request, Bundle values) {
        handler.onComplete((LoginClient.Request) request, values, null);
    }
}

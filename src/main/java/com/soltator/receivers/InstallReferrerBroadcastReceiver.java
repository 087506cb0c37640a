/*
 * Reads the "referrer" string extra from a received broadcast, parses it as URI query parameters,
 * and passes each parameter name to a QueryParamHandler built around the parsed Uri. Any exception
 * thrown while parsing or handling parameters is logged under the class name and is not rethrown.
 */
package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import referrer.QueryParamHandler;

public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public static void parseReferrer(String referrer) {
        try {
            // The referrer is a bare query string; prefix it so Uri can parse its parameters.
            Uri uri = Uri.parse((String)("?" + referrer));
            uri.getQueryParameterNames().forEach(new QueryParamHandler(uri));
        }
        catch (Exception exception) {
            Log.e("InstallReferrerBroadcastReceiver", "Exception", exception);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle bundle = intent.getExtras();
        // Both checks are needed because getExtras returns null when the intent carries no extras.
        if (bundle != null && bundle.containsKey("referrer")) {
            InstallReferrerBroadcastReceiver.parseReferrer(bundle.getString("referrer"));
        }
    }
}

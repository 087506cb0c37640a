// Stand-in for Play services' hint picker (a sign-in service: not rebuilt): the intent that would open the picker; no activity answers it.
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.HintRequest;

public final class zbn {
    public static PendingIntent zba(Context context, Object options, HintRequest request, String logSessionId) {
        Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER").setPackage(context.getPackageName());
        intent.putExtra("account_types", request.accountTypes);
        return PendingIntent.getActivity(context, 2000, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}

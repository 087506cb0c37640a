// Stand-in for ML Kit's usage logging (text recognition is not rebuilt): image sizes go to the log.
package com.google.android.gms.internal.mlkit_vision_common;

import android.util.Log;

public final class zzke {
    public static void zza(zzkc logger, int format, int source, long startMillis, int height, int width, int byteCount, int rotation) {
        Log.d("MLKit", logger.library + ": " + width + "x" + height + ", " + byteCount + " bytes");
    }
}

// Stand-in for ML Kit's usage logging (ML Kit's text recognition is served, as com.google.mlkit:text-recognition 16.0.1 with its model, but its OCR engine is a native library built for Android only, needing liblog, libandroid and libEGL, so it can't load in this host's JVM): image sizes go to the log.
package com.google.android.gms.internal.mlkit_vision_common;

import android.util.Log;

public final class zzke {
    public static void zza(zzkc logger, int format, int source, long startMillis, int height, int width, int byteCount, int rotation) {
        Log.d("MLKit", logger.library + ": " + width + "x" + height + ", " + byteCount + " bytes");
    }
}

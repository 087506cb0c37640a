// Stand-in for ML Kit's usage logger lookup (ML Kit's text recognition is served, as com.google.mlkit:text-recognition 16.0.1 with its model, but its OCR engine is a native library built for Android only, needing liblog, libandroid and libEGL, so it can't load in this host's JVM).
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzkc {
    public final String library;

    zzkc(String library) {
        this.library = library;
    }

    public static zzkc zzb(String library) {
        return new zzkc(library);
    }
}

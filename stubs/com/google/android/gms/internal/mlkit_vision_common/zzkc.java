// Stand-in for ML Kit's usage logger lookup (text recognition is not rebuilt).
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

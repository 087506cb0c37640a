// Stand-in for Play services' measurement flags (plain stand-in: no flags are fetched, each is off).
package com.google.android.gms.internal.measurement;

public final class zznq {
    private zznq() {
    }

    public static Object zzK() {
        return Boolean.FALSE;
    }
}

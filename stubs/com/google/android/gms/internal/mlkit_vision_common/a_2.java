// Stands in for the arithmetic helper that R8 outlined into ML Kit's package: a(x, y, f, z) = (x - y) * f + z.
package com.google.android.gms.internal.mlkit_vision_common;

public final class a_2 {

    public static float a(float x, float y, float f, float z) {
        return (x - y) * f + z;
    }
}

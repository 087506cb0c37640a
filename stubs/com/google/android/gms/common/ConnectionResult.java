// Stand-in for Play services' connection result (sign-in and location services are not rebuilt): why a client did not connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    /** Play services are missing on this device. */
    public static final int SERVICE_MISSING = 1;
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}

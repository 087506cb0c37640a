// Stand-in for Firebase Performance's Timer: the moment it was made.
package com.google.firebase.perf.util;

public final class Timer {
    public final long startMillis = System.currentTimeMillis();
}

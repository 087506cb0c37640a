/*
 * Holds timing state for an activity's session; every field starts unset (null or false) and is
 * filled by other code.
 */
package app.misc;

import androidx.fragment.app.FragmentActivity;

public final class SessionTimer {
    public final FragmentActivity activity;
    public Long endTime = null;
    public Float speed = null;
    public boolean started = false;
    public Long pauseTime = null;
    public Long startTime = null;

    public SessionTimer(FragmentActivity activity) {
        this.activity = activity;
    }
}

/*
 * Tracks one boolean flag against an AppLifecycle and tells registered listeners whenever it
 * flips. register seeds the flag from whether a current activity exists and then subscribes to
 * both lifecycle callback sets; unregister removes the tracker from both sets again. A paused
 * activity sets the flag to false at once, while scheduleCheck defers the opposite decision by
 * posting a ForegroundRecheck to the handler, which reads the current activity only when it runs.
 * Instances built by create post their rechecks to the main looper.
 */
package app.foreground;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Set;

import lifecycle.AppLifecycle;
import util.LogUtil;

public final class ForegroundTracker implements AppLifecycle.LifecycleListener, AppLifecycle.ActivityCallbacks
{
    public final AppLifecycle lifecycle;
    public final Set<ForegroundListener> listeners;
    public final Handler handler;
    public boolean foreground;
    
    public ForegroundTracker(final AppLifecycle lifecycle, final Handler handler) {
        this.listeners = LogUtil.newSet();
        this.foreground = false;
        this.lifecycle = lifecycle;
        this.handler = handler;
    }
    
    public final void setForeground(final boolean b) {
        // Listeners hear only real changes, so setting the current value again does nothing.
        if (this.foreground != b) {
            this.foreground = b;
            final Iterator<ForegroundListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onForegroundChanged(b);
            }
        }
    }
    
    public final void register() {
        this.foreground = (this.lifecycle.getCurrentActivity() == null);
        this.lifecycle.lifecycleListeners.add(this);
        this.lifecycle.activityCallbacks.add(this);
    }
    
    public final void unregister() {
        this.lifecycle.lifecycleListeners.remove(this);
        this.lifecycle.activityCallbacks.remove(this);
    }
    
    public static ForegroundTracker create(final AppLifecycle appLifecycle) {
        return new ForegroundTracker(appLifecycle, new Handler(Looper.getMainLooper()));
    }
    
    @Override
    public final void onActivityPaused(final Activity activity) {
        this.setForeground(false);
    }
    
    @Override
    public final void scheduleCheck() {
        this.handler.post(new ForegroundRecheck(this));
    }
    
    public final void addListener(final ForegroundListener foregroundListener) {
        this.listeners.add(foregroundListener);
    }
    
    public interface ForegroundListener
    {
        void onForegroundChanged(final boolean p0);
    }
}

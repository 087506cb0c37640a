/*
 * Consumer that in mode 0 starts the received Intent from the splash activity, and in any other
 * mode copies each received Map.Entry into the target map, so a later entry with the same key
 * replaces the earlier value.
 */
package app.ui;

import android.content.Intent;

import com.soltator.activities.SplashActivity;

import java.util.Map;
import java.util.function.Consumer;

public final class MapEntryConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public MapEntryConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object param) {
        switch (mode) {
            case 0:
                ((SplashActivity) target).startActivity((Intent) param);
                break;
            default:
                ((Map) target).put(((Map.Entry<?, ?>) param).getKey(), ((Map.Entry<?, ?>) param).getValue());
                break;
        }
    }
}

package app.ui;

import android.content.Context;

import com.soltator.activities.Hilt_OverrideTweaksActivity;

/**
 * Injects the tweaks screen once its context is available; inject's flag keeps it to one run.
 */
public final class ContextAvailableListener4 implements d.b_2 {
    public final Hilt_OverrideTweaksActivity owner;

    public ContextAvailableListener4(final Hilt_OverrideTweaksActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(final Context context) {
        this.owner.inject();
    }
}

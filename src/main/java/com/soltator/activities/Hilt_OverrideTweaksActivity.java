/*
 * Registers a ContextAvailableListener4 when constructed, and inject applies the generated
 * component's OverrideTweaksCallback to this activity at most once per instance.
 */
package com.soltator.activities;

import app.ui.ContextAvailableListener4;
import app.ui.OverrideTweaksCallback;

public abstract class Hilt_OverrideTweaksActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_OverrideTweaksActivity() {
        addOnContextAvailableListener(new ContextAvailableListener4(this));
    }

    @Override
    public final void inject() {
        // The injected flag makes repeated calls do nothing after the first.
        if (!injected) {
            injected = true;
            ((OverrideTweaksCallback) generatedComponent()).apply((OverrideTweaksActivity) this);
        }
    }
}

package app.ui;

import com.soltator.activities.BaseActivity;

/** Base of TranslationActivity that injects its fields once, when the context becomes available. */
public abstract class DealsHolder extends BaseActivity {
    public boolean injected = false;

    public DealsHolder() {
        addOnContextAvailableListener(new TranslationStartListener(this));
    }
}

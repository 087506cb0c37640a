package app.ui;

/** Base of TranslationActivity that injects its fields once, when the context becomes available. */
public abstract class DealsHolder extends TranslationActivity2 {
    public boolean injected = false;

    public DealsHolder() {
        addOnContextAvailableListener(new TranslationStartListener(this));
    }
}

package app.ui;

import com.soltator.activities.TranslationActivity;

/**
 * The object returned by v() is cast to this type to inject TranslationActivity.
 */
public interface TranslationInjector {
    /**
     * Injects TranslationActivity
     */
    void inject(TranslationActivity translationActivity);
}

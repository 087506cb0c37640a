package app.ui;

import com.soltator.activities.TranslationActivity;

/**
 * The object returned by generatedComponent() is cast to this type to inject TranslationActivity.
 */
public interface TranslationInjector {
    /**
     * Injects TranslationActivity
     */
    void inject(TranslationActivity translationActivity);
}

/*
 * When its callback runs, injects the host as a TranslationActivity through the host's generated
 * component, setting the injected flag first so that later calls do nothing.
 */
package app.ui;

import android.content.Context;

import com.soltator.activities.TranslationActivity;

public final class TranslationStartListener implements d.b_2 {
    public final DealsHolder host;

    public TranslationStartListener(DealsHolder host) {
        this.host = host;
    }

    @Override
    public void a(Context context) {
        if (!host.injected) {
            host.injected = true;
            ((TranslationInjector) host.generatedComponent()).inject((TranslationActivity) host);
        }
    }
}

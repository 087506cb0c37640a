/*
 * Reacts to a change of the localeCode preference by resetting SyncWorker and then dispatching a
 * new SyncWorker through the application's action dispatcher, which it reaches through a Hilt
 * entry point. It ignores all other keys, and an exception from either step only ends that
 * attempt.
 */
package app.settings.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import app.checkout.state.SyncWorker;

import dagger.hilt.android.EntryPointAccessors;
import services.AppComponent;

public final class LocaleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;

    public LocaleChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("localeCode".equals(key)) {
            try {
                SyncWorker.reset();
                ((AppComponent) EntryPointAccessors.fromApplication(context.getApplicationContext(), AppComponent.class)).getActionDispatcher().dispatch(new SyncWorker());
            } catch (Throwable th) {
                // Failures here are deliberately ignored.
            }
        }
    }
}

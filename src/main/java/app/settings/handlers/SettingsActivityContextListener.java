/*
 * Context-available callback that asks the settings activity to inject; BaseSettingsActivity
 * registers it, and inject skips repeats.
 */
package app.settings.handlers;

import android.content.Context;

public final class SettingsActivityContextListener implements d.b_2 {
    public final BaseSettingsActivity activity;

    public SettingsActivityContextListener(BaseSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        this.activity.inject();
    }
}

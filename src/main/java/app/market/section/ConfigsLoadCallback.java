/*
 * Parses a snapshot as a list of merchandizing configs and passes it to the callback. Cancellation
 * is ignored and any exception is logged.
 */
package app.market.section;

import android.util.Log;

import app.dispatch3.CallbackHandler;
import app.misc.FirebaseHelper;
import j00.h_2;
import ua.a_2;
import ua.n_2;

public final class ConfigsLoadCallback implements n_2 {
    public final CampaignManager.ConfigsCallback callback;
    public ConfigsLoadCallback(CampaignManager.ConfigsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(a_2 req) {
    }

    @Override
    public void b(h_2 dataSnapshot) {
        try {
            ((CallbackHandler) callback).onConfigsLoaded(FirebaseHelper.getInstance().parseType(dataSnapshot, CampaignManager.configListType));
        } catch (Exception e) {
            Log.e(CampaignManager.TAG, "Exception", e);
        }
    }
}

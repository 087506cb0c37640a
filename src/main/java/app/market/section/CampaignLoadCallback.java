/*
 * Receives the result for one campaign node and hands on the campaign that matches the given
 * country and language. The snapshot is parsed into a map keyed by locale. The exact-match entry
 * gets the caller's config attached and goes to the manager's main-thread dispatch. A missing map,
 * no match or any exception ends the load without calling the callback.
 */
package app.market.section;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.Map;

import app.misc.FirebaseHelper;
import j00.h_2;
import ua.a_2;
import ua.n_2;

public final class CampaignLoadCallback implements n_2 {
    public final boolean retryOnEmpty;
    public final String language;
    public final String country;
    public final MerchandizingConfig campaignConfig;
    public final CampaignManager.CampaignCallback callback;
    public final CampaignManager manager;

    public CampaignLoadCallback(CampaignManager manager, String language, String country, MerchandizingConfig campaignConfig, CampaignManager.CampaignCallback callback) {
        this.manager = manager;
        // Fixed to false, so findCampaign accepts only an exact "<country>-<language>" key and
        // never a "<country>-default" entry.
        retryOnEmpty = false;
        this.language = language;
        this.country = country;
        this.campaignConfig = campaignConfig;
        this.callback = callback;
    }

    @Override
    public void b(h_2 dataSnapshot) {
        try {
            Map<String, MerchandizingCampaign> campaignMap = FirebaseHelper.getInstance().parseType(dataSnapshot, CampaignManager.campaignMapType);
            if (campaignMap != null) {
                int campaignCount = campaignMap.size();
                MerchandizingCampaign loadedCampaign = CampaignManager.findCampaign(campaignMap, retryOnEmpty, language, country);
                if (loadedCampaign != null) {
                    // The config is attached before dispatch so the callback receives the campaign
                    // together with the config that selected it.
                    loadedCampaign.config = campaignConfig;
                    CampaignManager.dispatchCampaign(manager, loadedCampaign, callback);
                } else {
                    Log.w(CampaignManager.TAG, "No valid campaign found - is firebase misconfigured ?");
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void a(a_2 req) {
        // A cancelled read is only logged, so the callback is never invoked for this request.
        Log.w(CampaignManager.TAG, "onCancelled");
    }
}

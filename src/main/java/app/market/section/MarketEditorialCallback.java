/*
 * Handles a placement's list of configs and starts campaign loads for the eligible ones. A config
 * whose campaign id is in campaignsById is replaced by the stored config before the eligibility
 * check and is requested from V7 with the exact account locale. A config not in the map is loaded
 * from V6 for the account locale only when it is eligible and sits on the "for_you" page. A null
 * list is logged with the placement, and any exception stops the loop and is logged.
 */
package app.market.section;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.http.AccountSession;
import app.misc.FirebaseHelper;
import j00.h_2;
import ua.a_2;
import ua.c_2;
import ua.n_2;

public final class MarketEditorialCallback implements n_2 {
    public final c_2 placement;
    public final Map<String, MerchandizingConfig> campaignsById;
    public final CampaignManager.CampaignCallback callback;
    public final CampaignManager manager;

    /**
     * campaignsById maps a campaign id to the config to use for it, which takes the place of the
     * config parsed from the placement.
     */
    public MarketEditorialCallback(CampaignManager manager, c_2 placement, Map<String, MerchandizingConfig> campaignsById, CampaignManager.CampaignCallback callback) {
        this.manager = manager;
        this.placement = placement;
        this.campaignsById = campaignsById;
        this.callback = callback;
    }

    @Override
    public void a(a_2 req) {
    }

    @Override
    public void b(h_2 dataSnapshot) {
        try {
            List<MerchandizingConfig> configs = FirebaseHelper.getInstance().parseType(dataSnapshot, CampaignManager.configListType);
            if (configs == null) {
                Log.w(CampaignManager.TAG, "No configs found on: " + this.placement);
            } else {
                Log.w(CampaignManager.TAG, "marketEditorials: " + configs.size());
                for (MerchandizingConfig config : configs) {
                    if (this.campaignsById.containsKey(config.campaignId)) {
                        MerchandizingConfig mixedCaseConfig = this.campaignsById.get(config.campaignId);
                        // Eligibility is checked on the stored config, so a parsed config's own
                        // validity or split test has no effect for mapped ids.
                        if (manager.isEligible(mixedCaseConfig)) {
                            // Holds the manager's monitor, the same lock its synchronized load
                            // methods take, across reading the locale and sending the request.
                            synchronized (manager) {
                                Locale locale = AccountSession.getLocale();
                                manager.requestCampaignV7(locale.getCountry(), locale.getLanguage(), mixedCaseConfig, callback);
                            }
                        }
                    } else if ("for_you".equals(config.location.page) && manager.isEligible(config)) {
                        manager.loadCampaignForLocale(config, callback);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(CampaignManager.TAG, "Exception", e);
        }
    }
}

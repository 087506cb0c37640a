package app.market.section;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.List;

import app.misc.FirebaseHelper;
import j00.h_2;
import ua.a_2;
import ua.n_2;

/**
 * For each parsed config on the "solbenor" page that is eligible, starts a locale-bound load. A
 * config with a null location is skipped, and any exception is logged.
 */
public final class SolbeNorConfigCallback implements n_2{
    public final CampaignManager.CampaignCallback callback;
    public final CampaignManager manager;

    public SolbeNorConfigCallback(CampaignManager manager, CampaignManager.CampaignCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(a_2 req) {
    }

    @Override
    public void b(h_2 dataSnapshot) {
        try {
            List<MerchandizingConfig> configs = FirebaseHelper.getInstance().parseType(dataSnapshot, CampaignManager.configListType);
            if (configs != null) {
                configs.size();
                for (MerchandizingConfig config : configs) {
                    if (config.location != null && "solbenor".equals(config.location.page) && manager.isEligible(config)) {
                        manager.loadCampaignForLocale(config, callback);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(CampaignManager.TAG, "Exception", e);
        }
    }
}

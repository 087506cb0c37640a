/*
 * Turns a merchandizing campaign into an int sort key where the section of its location picks a
 * band and the location index orders it inside that band.
 */
package app.adapters;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.function.ToIntFunction;

public final class CampaignSortKey implements ToIntFunction {

    public static final CampaignSortKey INSTANCE = new CampaignSortKey();

    @Override
    public final int applyAsInt(Object obj) {
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) obj;
        MerchandizingConfig.Location location = merchandizingCampaign.config.location;
        // For example TOP with index 3 gives 10003 and IN_SUPERCARDS with index 0 gives 30000; any
        // other section gives 0, which sorts first.
        return MerchandizingConfig.Section.TOP.equals(location.getSection()) ? location.index + 10000 : MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(location.getSection()) ? location.index + 20000 : MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection()) ? location.index + 30000 : MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(location.getSection()) ? location.index + 40000 : 0;
    }
}

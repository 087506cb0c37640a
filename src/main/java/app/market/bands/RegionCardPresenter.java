/*
 * Supplies a taste-preference band for a region, taking the name and background image from the
 * Region record stored locally under objectId. getObjectName loads the record and caches it in
 * region. getBackgroundImageUri reads only that cached field, so it returns null until
 * getObjectName has run.
 */
package app.market.bands;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Region;

import app.binder.EnumBinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.UrlUtils;

public final class RegionCardPresenter extends TastePreferenceBand {
    public Region region;

    public RegionCardPresenter(EnumBinderAdapter enumBinderAdapter, FragmentActivity fragmentActivity) {
        super(enumBinderAdapter, fragmentActivity, TastePreferenceBand.PreferenceType.REGION);
    }

    @Override
    public final Uri getBackgroundImageUri() {
        Region region = this.region;
        // Returns null if the region, its wine image or that image's location is missing.
        if (region == null || region.getWineImage() == null || this.region.getWineImage().getLocation() == null) {
            return null;
        }
        return Uri.parse(UrlUtils.withDefaultScheme(this.region.getWineImage().getLocation()));
    }

    @Override
    public final String getObjectName() {
        Region load = AppDatabaseHelper.getRegionDao2().load(this.objectId);
        this.region = load;
        // An empty name is returned when no region is stored under the id.
        return load != null ? load.getName() : "";
    }
}

/*
 * Fills a preference band from the user's first region preference that exists in the local
 * database. It supplies a single region ID, a title and the region's wine image as the background.
 * The entries arrive shuffled from PreferenceBandBase.execute. No filter or grape details are set
 * here, so the band's colour scheme stays null unless deepdive is assigned elsewhere.
 */
package app.browse.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.TrackingSource;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.ArrayList;
import java.util.List;

public final class RegionPreferenceBand extends PreferenceBandBase {

    public RegionPreferenceBand(BinderAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager,
                                long bandID, TrackingSource sectionConfig) {
        super(adapter, activity, fragmentManager, bandID, sectionConfig);
    }

    @Override
    public final void applyPreferences(List<UserWinePreferenceBackend> preferences) {
        if (preferences != null) {
            for (UserWinePreferenceBackend preference : preferences) {
                // Other object types, and regions absent from the local table, are skipped. With
                // no match, regionIds stays empty and the base class reports an error.
                if (ObjectTypeId.REGION.equals(preference.objectTypeId)) {
                    Region region = AppDatabaseHelper.getRegionDao2().load(preference.objectId);
                    if (region != null) {
                        regionIds = new ArrayList<>();
                        regionIds.add(region.getId());
                        // Rated or declared preferences get the because-you-like wording;
                        // preferences from other sources get the interested wording.
                        if (Source.RATINGS.equals(preference.source) || TypeOf.DECLARED.equals(preference.typeOf)) {
                            title = activity.getString(R.string.because_you_like_x, region.getName());
                        }
                        else {
                            title = activity.getString(R.string.taste_preference_interested, region.getName());
                        }
                        // With no wine image, imageUrl keeps its previous value (null on a fresh
                        // band), so no background is shown.
                        if (region.getWineImage() != null) {
                            imageUrl = region.getWineImage().getLocation();
                        }
                        break;
                    }
                }
            }
        }
    }
}

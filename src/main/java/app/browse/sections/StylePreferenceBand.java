/*
 * Fills a preference band from the user's first wine style preference that exists in the local
 * database. It supplies one style ID, a title and a background image. The entries arrive shuffled
 * from PreferenceBandBase.execute, so the chosen style may change between loads. No filter or
 * grape details are set here, so the colour scheme stays null unless deepdive is assigned
 * elsewhere.
 */
package app.browse.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.TrackingSource;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.ArrayList;
import java.util.List;

public final class StylePreferenceBand extends PreferenceBandBase {

    public StylePreferenceBand(BinderAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager,
                               long bandID, TrackingSource sectionConfig) {
        super(adapter, activity, fragmentManager, bandID, sectionConfig);
    }

    @Override

    public final void applyPreferences(List<UserWinePreferenceBackend> preferences) {
        if (preferences != null) {
            for (UserWinePreferenceBackend preference : preferences) {
                // Non-style entries, and styles missing from the local table, are skipped. Without
                // a match, styleIds stays empty and the base class reports an error.
                if (ObjectTypeId.STYLE.equals(preference.objectTypeId)) {
                    WineStyle taxon = AppDatabaseHelper.getWineStyleDao2().load(preference.objectId);
                    if (taxon != null) {
                        styleIds = new ArrayList<>();
                        styleIds.add(taxon.getId());
                        // Preferences from ratings or declared by the user use the
                        // because-you-like title; anything else uses the interested title.
                        if (Source.RATINGS.equals(preference.source) || TypeOf.DECLARED.equals(preference.typeOf)) {
                            title = activity.getString(R.string.because_you_like_x, taxon.getName());
                        }
                        else {
                            title = activity.getString(R.string.taste_preference_interested, taxon.getName());
                        }
                        // The style's own background image wins when it has a location. Otherwise
                        // the wine image of the style's local region is used. If neither exists,
                        // imageUrl is left unchanged, which is null on a fresh band.
                        if (taxon.getBackgroundImage() != null && taxon.getBackgroundImage().getLocation() != null) {
                            imageUrl = taxon.getBackgroundImage().getLocation();
                        }
                        else {
                            if (taxon.getLocal_region() != null && taxon.getLocal_region().getWineImage() != null) {
                                imageUrl = taxon.getLocal_region().getWineImage().getLocation();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}

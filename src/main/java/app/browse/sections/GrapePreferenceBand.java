/*
 * Fills a preference band from the user's first grape preference that exists in the local
 * database. It gives the shared band loader a grape ID, a varietal filter and a title. When the
 * network call succeeds, it also supplies grape details that pick the band's colour scheme. The
 * list arrives shuffled from PreferenceBandBase.execute, so the chosen grape can differ between
 * loads.
 */
package app.browse.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.http.AccountSession;
import app.misc.TrackingSource;
import app.database.AppDatabaseHelper;
import retrofit2.Response;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GrapePreferenceBand extends PreferenceBandBase {

    public GrapePreferenceBand(BinderAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager,
                               long bandID, TrackingSource sectionConfig) {
        super(adapter, activity, fragmentManager, bandID, sectionConfig);
    }

    @Override
    public final void applyPreferences(List<UserWinePreferenceBackend> preferences) {
        if (preferences != null) {
            for (UserWinePreferenceBackend preference : preferences) {
                // Entries of other object types, and grapes missing from the local table, are
                // skipped. If none match, grapeIds stays empty and the base class reports an
                // error.
                if (ObjectTypeId.GRAPE.equals(preference.objectTypeId)) {
                    Grape grape = AppDatabaseHelper.getGrapeDao2().load(preference.objectId);
                    if (grape != null) {
                        Response<GrapeDeepdive> deepdiveResponse = null;
                        // This call is synchronous. An IOException is swallowed, so a failed fetch
                        // still yields a band, only without deepdive and therefore with a null
                        // scheme.
                        try {
                            deepdiveResponse = AccountSession.getInstance().getRestInterface().getGrape(grape.getId()).execute();
                        } catch (IOException e) {
                        }
                        if (deepdiveResponse != null) {
                            // For a non-successful Retrofit response, body() is null, so deepdive
                            // becomes null.
                            deepdive = deepdiveResponse.body();
                        }
                        filter = GrapeFilter.VARIETAL;
                        grapeIds = new ArrayList<>();
                        grapeIds.add(grape.getId());
                        // Preferences that come from ratings or were declared by the user get the
                        // because-you-like title; all others get the interested wording.
                        if (Source.RATINGS.equals(preference.source) || TypeOf.DECLARED.equals(preference.typeOf)) {
                            title = activity.getString(R.string.because_you_like_x, grape.getName());
                        }
                        else {
                            title = activity.getString(R.string.taste_preference_interested, grape.getName());
                        }
                        break;
                    }
                }
            }
        }
    }
}

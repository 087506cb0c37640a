/*
 * Shows a wine club's taste profile screen as a RecyclerView. Its adapter holds a
 * FaqTasteProfileBinder, filled with the current user's top interested and uninterested wine
 * styles, regions and grapes, plus their counts, all read from the local database. onViewCreated
 * builds the adapter from the wine_club_id argument and binds at once. onResume then requests the
 * user's preference profile from the API, saves a successful body through
 * ViewFinder.saveWinePreferenceProfile and rebinds. The adapter field gates every rebind.
 */
package app.elbevik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.database.AppDatabaseHelper;
import app.market.FaqTasteProfileBinder;
import app.market.section.WinePreferenceQueries;
import app.ui.adapters.StableIdListAdapter;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import mu.ViewFinder;

import org.greenrobot.greendao.Property;

public class IxdaTixTasteProfileFragment extends Fragment {

    public static final int DEFAULT_CODE;

    /**
     * Dereferenced in onResume without a check, so it must be set before the fragment resumes.
     */
    public SoltatorGoRestInterface api;

    /**
     * Stays null until onViewCreated finds arguments; refreshPreferences relies on that to skip
     * binding.
     */
    public TasteProfileAdapter adapter;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * For each of style, region and grape, reads the top INTERESTED item, the interested count,
     * the top UNINTERESTED item and the uninterested count. It passes the twelve values to
     * updateTasteFilters in style, region, grape order, so argument positions must stay aligned.
     * adapter must be non-null here.
     */
    private void bindPreferences() {
        long userId = CoreApplication.getCurrentUserId();
        WinePreferenceGroup winePreferenceGroup = WinePreferenceGroup.INTERESTED;
        WineStyle interestedStyle = WinePreferenceQueries.findTopStylePreference(userId, winePreferenceGroup);
        String tablename = AppDatabaseHelper.getWineStyleDao2().getTablename();
        String tablename2 = AppDatabaseHelper.getUserWineStyleDao2().getTablename();
        // Each count query gets the catalogue table name, the user table name and the id column
        // name taken from the user DAO's Properties, plus the user id and the matching
        // ObjectTypeId.
        Property styleColumn = UserWineStyleDao.Properties.Style_id;
        String str = styleColumn.columnName;
        long userId2 = CoreApplication.getCurrentUserId();
        ObjectTypeId objectTypeId = ObjectTypeId.STYLE;
        int countInterestedItems = WinePreferenceQueries.countInterestedItems(tablename, tablename2, str, userId2, objectTypeId);
        long userId3 = CoreApplication.getCurrentUserId();
        WinePreferenceGroup winePreferenceGroup2 = WinePreferenceGroup.UNINTERESTED;
        WineStyle uninterestedStyle = WinePreferenceQueries.findTopStylePreference(userId3, winePreferenceGroup2);
        int countUninterestedItems = WinePreferenceQueries.countUninterestedItems(AppDatabaseHelper.getWineStyleDao2().getTablename(), AppDatabaseHelper.getUserWineStyleDao2().getTablename(), styleColumn.columnName, CoreApplication.getCurrentUserId(), objectTypeId);
        Region interestedRegion = WinePreferenceQueries.findTopRegionPreference(CoreApplication.getCurrentUserId(), winePreferenceGroup);
        String tablename3 = AppDatabaseHelper.getRegionDao2().getTablename();
        String tablename4 = AppDatabaseHelper.getUserRatedRegionDao2().getTablename();
        Property regionColumn = UserRatedRegionDao.Properties.RegionId;
        String str2 = regionColumn.columnName;
        long userId4 = CoreApplication.getCurrentUserId();
        ObjectTypeId objectTypeId2 = ObjectTypeId.REGION;
        int countInterestedItems2 = WinePreferenceQueries.countInterestedItems(tablename3, tablename4, str2, userId4, objectTypeId2);
        Region uninterestedRegion = WinePreferenceQueries.findTopRegionPreference(CoreApplication.getCurrentUserId(), winePreferenceGroup2);
        int countUninterestedItems2 = WinePreferenceQueries.countUninterestedItems(AppDatabaseHelper.getRegionDao2().getTablename(), AppDatabaseHelper.getUserRatedRegionDao2().getTablename(), regionColumn.columnName, CoreApplication.getCurrentUserId(), objectTypeId2);
        Grape interestedGrape = WinePreferenceQueries.findTopGrapePreference(CoreApplication.getCurrentUserId(), winePreferenceGroup);
        String tablename5 = AppDatabaseHelper.getGrapeDao2().getTablename();
        String tablename6 = AppDatabaseHelper.getUserRatedGrapeDao2().getTablename();
        Property grapeColumn = UserRatedGrapeDao.Properties.GrapeId;
        String str3 = grapeColumn.columnName;
        long userId5 = CoreApplication.getCurrentUserId();
        ObjectTypeId objectTypeId3 = ObjectTypeId.GRAPE;
        int countInterestedItems3 = WinePreferenceQueries.countInterestedItems(tablename5, tablename6, str3, userId5, objectTypeId3);
        Grape uninterestedGrape = WinePreferenceQueries.findTopGrapePreference(CoreApplication.getCurrentUserId(), winePreferenceGroup2);
        int countUninterestedItems3 = WinePreferenceQueries.countUninterestedItems(AppDatabaseHelper.getGrapeDao2().getTablename(), AppDatabaseHelper.getUserRatedGrapeDao2().getTablename(), grapeColumn.columnName, CoreApplication.getCurrentUserId(), objectTypeId3);
        this.adapter.binder.updateTasteFilters(interestedStyle, countInterestedItems, uninterestedStyle, countUninterestedItems, interestedRegion, countInterestedItems2, uninterestedRegion, countUninterestedItems2, interestedGrape, countInterestedItems3, uninterestedGrape, countUninterestedItems3);
    }

    /**
     * Static guard used by the network callbacks: it skips binding while adapter is null, as
     * before onViewCreated or when the fragment had no arguments.
     */
    public static void refreshPreferences(IxdaTixTasteProfileFragment ixdaTixFAQTasteProfileFragment) {
        if (ixdaTixFAQTasteProfileFragment.adapter == null) {
            return;
        }
        ixdaTixFAQTasteProfileFragment.bindPreferences();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requests the profile on every resume; both callbacks end by rebinding from the local
        // database, so stored data is shown even when the request fails.
        this.api.getWinePreferenceProfile(CoreApplication.getCurrentUserId()).enqueue(new Callback<WinePreferenceProfileBackend>() {
            @Override
            public final void onFailure(Call<WinePreferenceProfileBackend> call, Throwable th) {
                Log.e("IxdaTixFAQTasteProfileFragment", "onFailure");
                IxdaTixTasteProfileFragment.refreshPreferences(IxdaTixTasteProfileFragment.this);
            }

            @Override
            public final void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
                // Only a successful body is saved, and an error status still reaches the rebind.
                // An exception while saving is logged and swallowed so the rebind still happens.
                if (response.isSuccessful()) {
                    try {
                        ViewFinder.saveWinePreferenceProfile(CoreApplication.getCurrentUserId(), response.body());
                    } catch (Exception e) {
                        Log.e("IxdaTixFAQTasteProfileFragment", "Exception", e);
                    }
                }
                IxdaTixTasteProfileFragment.refreshPreferences(IxdaTixTasteProfileFragment.this);
            }
        });
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments no adapter is created or attached, and later refreshes are skipped.
        if (getArguments() == null) {
            return;
        }
        // Bundle.getLong yields 0 when wine_club_id is absent from non-null arguments.
        this.adapter = new TasteProfileAdapter(getActivity(), getArguments().getLong("wine_club_id"));
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(this.adapter);
        // Binds at once from local data, before the onResume request can finish.
        bindPreferences();
    }

    /**
     * Adds one FaqTasteProfileBinder through addBinder and exposes it so bindPreferences can push
     * filter data into it.
     */
    public static final class TasteProfileAdapter extends StableIdListAdapter {
        public final FaqTasteProfileBinder binder;

        public TasteProfileAdapter(Activity activity, long ixdaTixId) {
            this.binder = new FaqTasteProfileBinder(this, activity, ixdaTixId);
            addBinder(this.binder);
        }
    }

    public IxdaTixTasteProfileFragment() {
        // Fragment(int) makes the default onCreateView inflate this layout, so onViewCreated can
        // find recycler_view in it.
        super(R.layout.fragment_wine_club_faq_taste_profile);
    }
}

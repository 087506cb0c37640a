/*
 * Profile version of the signal screen: it names its analytics events and page, then, after the
 * base setup, looks up the stored preference for the shown object to preselect a button and offer
 * removal. Choosing like or dislike stores a declared preference locally, queues a background send
 * of the same choice, hands the result back to the caller and closes. The category-to-ObjectTypeId
 * mapping appears twice, and both copies map WINE_STYLE and any other category to STYLE.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.work.Data;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.ui.WineCardClickListener;

import taste.TasteCategory;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendWinePreferenceWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TasteProfileSearchUserWinePreferenceActivity extends TasteProfileSearchSignalBaseActivity {
    public static final int defaultPosition = 0;

    @Override
    public String getTypeName() {
        return "Preference";
    }

    @Override
    public String getPageName() {
        return "Search";
    }

    @Override
    public Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base validates the intent, finds the views and binds the header, so positiveView,
        // negativeView and the signals are ready below.
        super.onCreate(savedInstanceState);

        View removeView = findViewById(R.id.remove);
        TasteCategory type = (TasteCategory) getIntent().getSerializableExtra("taste profile search type");

        if (type == null) {
            supportFinishAfterTransition();
            return;
        }

        ObjectTypeId objectTypeId;

        // Any category besides REGION and GRAPE falls through to STYLE.
        switch (type) {
            case WINE_STYLE:
            default:
                objectTypeId = ObjectTypeId.STYLE;
                break;

            case REGION:
                objectTypeId = ObjectTypeId.REGION;
                break;

            case GRAPE:
                objectTypeId = ObjectTypeId.GRAPE;
                break;
        }

        long objectId = getIntent().getLongExtra("taste profile search type id", -1);
        // The stored preference is looked up only when the intent carries a "type_of" extra.
        TypeOf objectTypeOf = (TypeOf) getIntent().getSerializableExtra("type_of");

        if (objectTypeOf != null) {
            UserWinePreference winePreference = null;

            QueryBuilder qb = AppDatabaseHelper.getUserWinePreferenceDao2().queryBuilder();
            // First try an exact match on object type, the given TypeOf and object id, plus a
            // further condition on the user id column.
            qb.where(
                    UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId),
                    UserWinePreferenceDao.Properties.TypeOf.eq(objectTypeOf),
                    UserWinePreferenceDao.Properties.ObjectId.eq(objectId),
                    android.support.v4.media.a_2.n(UserWinePreferenceDao.Properties.UserId));
            // With the limit, unique returns at most one row, or null when none match.
            qb.limit(1);

            winePreference = (UserWinePreference) qb.unique();

            if (winePreference == null) {
                UserWinePreference top = null;

                // Fallback: the same match without TypeOf, so a row of any kind for this object
                // can be used.
                qb = AppDatabaseHelper.getUserWinePreferenceDao2().queryBuilder();
                qb.where(
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId),
                        UserWinePreferenceDao.Properties.ObjectId.eq(objectId),
                        android.support.v4.media.a_2.n(UserWinePreferenceDao.Properties.UserId));
                List<UserWinePreference> objectTypeIdPreferences = qb.list();

                if (objectTypeIdPreferences != null && !objectTypeIdPreferences.isEmpty()) {

                    // If the second of three rows is DECLARED that row is used; if none is
                    // DECLARED the first row is.
                    top = objectTypeIdPreferences.get(0);

                    // A declared preference wins over the first result
                    for (UserWinePreference preference : objectTypeIdPreferences) {
                        if (TypeOf.DECLARED.equals(preference.getTypeOf())) {
                            top = preference;
                            break;
                        }
                    }
                }

                winePreference = top;
            }

            if (winePreference != null) {
                // Only a declared preference can be removed, so the remove view stays hidden for
                // any other kind.
                if (TypeOf.DECLARED.equals(winePreference.getTypeOf())) {
                    removeView.setVisibility(View.VISIBLE);
                    removeView.setOnClickListener(new WineCardClickListener(this, winePreference, 15));
                }

                // Any group other than INTERESTED, not just UNINTERESTED, selects the dislike
                // button.
                if (WinePreferenceGroup.INTERESTED.equals(winePreference.getWinePreferenceGroup())) {
                    positiveView.setSelected(true);
                } else {
                    negativeView.setSelected(true);
                }
            }
        }
    }

    @Override
    public final void onPositiveSelected() {
        savePreference(positiveSignal, true);
        trackPreferenceAction(true);
    }

    @Override
    public final void onNegativeSelected() {
        savePreference(negativeSignal, false);
        trackPreferenceAction(false);
    }

    /**
     * Sends the like/dislike action. Unlike the base helpers it always uses "Tab" and the
     * category's tab, and it puts "Club ID" first when a club is set.
     */
    public final void trackPreferenceAction(boolean like) {
        ArrayList<Serializable> trackingList = new ArrayList<Serializable>();

        if (clubId != -1) {
            trackingList.add("Club ID");
            trackingList.add(clubId);
        }

        trackingList.add("Action");

        if (like) {
            trackingList.add("Like");
        } else {
            trackingList.add("Dislike");
        }

        trackingList.add("Tab");
        trackingList.add(searchType.tab);
        trackingList.add("Page");
        trackingList.add(getPageName());
        trackingList.add("Type");
        trackingList.add(getTypeName());
        trackingList.add("Name");
        // The name comes from the header text bound in the base onCreate.
        trackingList.add(nameView.getText().toString());
        trackingList.add("Preference");
        trackingList.add(searchType.preference);

        Analytics.getInstance().track(getActionEvent(), trackingList.toArray(new Serializable[trackingList.size()]));
    }

    /**
     * signal is checked only for null; the group that is stored and sent comes from isPositive. A
     * negative searchTypeId or null signal makes the call do nothing, and the screen stays open.
     */
    public final void savePreference(SignalType.Name signal, boolean isPositive) {
        if (signal != null && searchTypeId >= 0) {
            ObjectTypeId objectTypeId;

            switch (searchType) {
                case REGION:
                    objectTypeId = ObjectTypeId.REGION;
                    break;

                case GRAPE:
                    objectTypeId = ObjectTypeId.GRAPE;
                    break;

                case WINE_STYLE:
                default:
                    objectTypeId = ObjectTypeId.STYLE;
                    break;
            }

            long objectId = searchTypeId;
            // Like maps to INTERESTED and dislike to UNINTERESTED.
            WinePreferenceGroup type = isPositive ? WinePreferenceGroup.INTERESTED : WinePreferenceGroup.UNINTERESTED;

            // Enum values go into the work data as byte arrays from ConnectedWorker.serialize,
            // while the id stays a plain long.
            Data workData = new Data.Builder()
                    .putLong("object id", objectId)
                    .putByteArray("object type id", ConnectedWorker.serialize(objectTypeId))
                    .putByteArray("wine preference group", ConnectedWorker.serialize(type))
                    .build();

            // The queue key is built from the object type, id and group of this choice.
            ConnectedWorker.enqueueAppend(SendWinePreferenceWorker.buildQueueKey(objectTypeId, objectId, type), workData, SendWinePreferenceWorker.class);
            // Stored as DECLARED for the current user, so reopening this screen finds the row and
            // shows the remove option.
            AppDatabaseHelper.getUserWinePreferenceDao2().insertOrReplace(new UserWinePreference(type, objectId, objectTypeId, TypeOf.DECLARED, CoreApplication.getCurrentUserId()));

            // The launching intent is reused as result data, with the choice under "taste profile
            // search signal type".
            Intent resultData = getIntent();
            resultData.putExtra("taste profile search signal type", isPositive);
            // -1 is Activity.RESULT_OK, set before the screen closes with its return transition.
            this.setResult(-1, resultData);
            supportFinishAfterTransition();
        }
    }
}

/*
 * Handles a tap on a place in the offline scan location list and returns to the caller. Called
 * from AddPriceActivity or with returnDirectly set, it only returns the place's local id.
 * Otherwise it makes sure the activity has a UserVintage, creating and inserting one when needed
 * with the wishlist time and cellar count copied from the user's rows for the same vintage. It
 * then sets the place as the scan location, posts update events and returns the record's local id.
 * Both result paths use code -1, Activity.RESULT_OK.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.AppDatabaseHelper;

import app.checkout.state.WineIdHolder;

import java.util.Date;

import jobs.UserVintageUpdatedEvent;
import app.jobs2.VintageSelectedEvent;

import app.conditions.PropertyConditions;

import app.storage.ServiceLocator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public final class ScannedPlaceClickListener implements View.OnClickListener {

    public final ScannedAtOfflineActivity.PlaceClickHolder parent;
    public final Place place;

    public ScannedPlaceClickListener(ScannedAtOfflineActivity.PlaceClickHolder parent, Place place) {
        this.parent = parent;
        this.place = place;
    }


    @Override
    public final void onClick(View v) {
        // Both early exits return only localLocationId and leave the UserVintage untouched.
        if ("AddPriceActivity".equalsIgnoreCase(this.parent.activity.callingActivity)) {
            Intent result = new Intent();
            result.putExtra("localLocationId", this.place.getLocal_id());
            this.parent.activity.setResult(-1, result);
            this.parent.activity.finish();
            return;
        }
        if (this.parent.activity.returnDirectly) {
            Intent intent = new Intent();
            intent.putExtra("localLocationId", this.place.getLocal_id());
            this.parent.activity.setResult(-1, intent);
            this.parent.activity.finish();
            return;
        }
        // Captured before the record is created, because userVintage is non-null from here on and
        // this flag later decides whether VintageSelectedEvent is posted.
        boolean isNewVintage = this.parent.activity.userVintage == null;
        if (this.parent.activity.userVintage == null) {
            this.parent.activity.userVintage = new UserVintage();
            this.parent.activity.userVintage.setUser_id(CoreApplication.getCurrentUserId());
            this.parent.activity.userVintage.setLocal_vintage(this.parent.activity.vintage);
            this.parent.activity.userVintage.setCreated_at(new Date());
            if (this.parent.activity.labelScan != null) {
                this.parent.activity.userVintage.setLocal_label_id(this.parent.activity.labelScan.getLocal_id());
            } else {
                // Without a label scan on the activity, a new one is created for the current user
                // with no other data, and its local id is linked.
                this.parent.activity.userVintage.setLocal_label_id(ServiceLocator.createLabelScan(CoreApplication.getCurrentUserId(), (String) null, null).getLocal_id());
            }
            // The lookups below run only with a known vintage; a null vintage leaves the new
            // record without a vintage id, wishlist time or cellar count.
            if (this.parent.activity.vintage != null) {
                this.parent.activity.userVintage.setVintage_id(this.parent.activity.vintage.getId());
                QueryBuilder qbWishlistAnyWine = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                qbWishlistAnyWine.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), PropertyConditions.eq(this.parent.activity.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull());
                // count() comes first so unique() is reached only when a match exists, and
                // limit(1) keeps unique() to a single row when several rows are wishlisted.
                if (qbWishlistAnyWine.count() > 0) {
                    UserVintage userVintage = this.parent.activity.userVintage;
                    qbWishlistAnyWine.limit(1);
                    userVintage.setWishlisted_at(((UserVintage) qbWishlistAnyWine.unique()).getWishlisted_at());
                }
                // A second query matches this user's rows for the vintage with a cellar count
                // above 0; when a row comes back, its count is copied.
                QueryBuilder qbCellarCount = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                qbCellarCount.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), PropertyConditions.eq(this.parent.activity.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0));
                Property[] propertyArr = new Property[]{UserVintageDao.Properties.Cellar_count};
                UserVintage latestUserVintage = (UserVintage) android.support.v4.media.a_2.h(qbCellarCount, " DESC", propertyArr, 1);
                if (latestUserVintage != null) {
                    this.parent.activity.userVintage.setCellar_count(latestUserVintage.getCellar_count());
                }
            }
            // The record is stored before the scan location is set, so update() below has a row to
            // change in both the new and the existing case.
            AppDatabaseHelper.getUserVintageDao2().insertOrReplace(this.parent.activity.userVintage);
        }
        this.parent.activity.userVintage.setScan_location_id(this.place.getLocal_id());
        this.parent.activity.userVintage.update();
        EventBus.getDefault().post(new WineIdHolder(this.parent.activity.userVintage.getLocal_id()));
        // VintageSelectedEvent goes to the activity's own bus only for a record created just now
        // without a vintage id, that is, while vintage was null. WineIdHolder goes to the default
        // bus every time.
        if (isNewVintage && this.parent.activity.userVintage.getVintage_id() == null) {
            this.parent.activity.eventBus.post(new VintageSelectedEvent(this.parent.activity.userVintage, true, true));
        }
        // onUserVintageChanged is called directly rather than through an event bus.
        this.parent.activity.onUserVintageChanged(new UserVintageUpdatedEvent(this.parent.activity.userVintage));
        // The current event count for WINE_ACTIVATION_ADDED_PLACE is read and sent along with the
        // event.
        this.parent.activity.eventTracker.track(Analytics.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE,
                "selection", "added new", "name", "locationName", "eventOccurences", this.parent.activity.eventTracker.getEventCount(Analytics.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE));
        Intent data = new Intent();
        // LOCAL_USER_VINTAGE_ID lets the caller find the saved record after finish().
        data.putExtra("LOCAL_USER_VINTAGE_ID", this.parent.activity.userVintage.getLocal_id());
        this.parent.activity.setResult(-1, data);
        this.parent.activity.finish();
    }
}

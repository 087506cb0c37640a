/*
 * Drives the scan-location picker list. The constructor registers one section object per
 * SectionType, sectionTypeAt maps each flat list position onto those sections, and
 * saveScanLocation stores the chosen Place. Positions are worked out from the current counts and
 * expanded flags of the offline and online sections, so they shift as those sections fill or
 * expand. Saving creates a UserVintage when none exists, copies wishlist and cellar data from
 * existing rows of the same vintage, links the place, publishes events and analytics, and then
 * returns the place id to the hosting activity before finishing it.
 */
package app.vintage.scanlocation;

import android.app.Activity;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Date;

import dispatch.ActionDispatcher;
import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.checkout.state.WineIdHolder;
import org.greenrobot.greendao.Property;
import app.conditions.PropertyConditions;
import app.database.AppDatabaseHelper;
import services.AppComponent;
import org.greenrobot.eventbus.EventBus;
import app.jobs2.UserVintageEvent;
import app.jobs2.VintageSelectedEvent;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import services.ServiceLocator;
import app.viewholders.ProfileViewHolderFactory;

import soltator.web.app.R;

public final class ScannedAtAdapter extends LocationSectionAdapter implements ShowAllSection.Listener, OnlineAddSection.Listener, OfflineSection.Listener {

    public ScannedAtAdapter(ScannedAtActivity scannedAtActivity, boolean readOnly, double latitude, double longitude, UserVintage userVintage, LabelScan labelScan, Vintage vintage, Long localId, boolean selectable, ActionDispatcher actionDispatcher, Analytics eventTracker) {
        super(scannedAtActivity, readOnly, latitude, longitude, userVintage, labelScan, vintage, selectable, true, actionDispatcher, eventTracker);
        // One HeaderSection serves several positions: title slot 0 labels the nearby block and
        // slot 1 labels the online shops block.
        addSection(SectionType.HEADER, new HeaderSection(this));
        // OfflineSection and NearbySection also receive the coordinates passed to the constructor.
        addSection(SectionType.OFFLINE, new OfflineSection(this, this, latitude, longitude));
        addSection(SectionType.OFFLINE_ADD, new OfflineAddSection(this, this));
        addSection(SectionType.SHOW_ALL, new ShowAllSection(this, this));
        addSection(SectionType.NEARBY, new NearbySection(this, this, latitude, longitude));
        addSection(SectionType.ONLINE, new OnlineSection(this, this));
        addSection(SectionType.ONLINE_ADD, new OnlineAddSection(this, this));
        addSection(SectionType.FOUR_SQUARE, new FourSquareSection(this));
        ((HeaderSection) sectionAt(SectionType.HEADER)).setTitle(0, R.string.nearby);
        ((HeaderSection) sectionAt(SectionType.HEADER)).setTitle(1, R.string.online_shops_selling_similar_wine);
    }

    @Override
    public final SectionType sectionTypeAt(int i) {
        // Counts and expanded flags are read fresh on every call, so a section that expands or
        // loads rows moves all later positions without any separate bookkeeping.
        int offlineCount = sectionAt(SectionType.OFFLINE).count();
        boolean offlineExpanded = ((OfflineSection) sectionAt(SectionType.OFFLINE)).expanded;
        int nearbyCount = sectionAt(SectionType.NEARBY).count();
        int onlineCount = sectionAt(SectionType.ONLINE).count();
        boolean onlineExpanded = ((OnlineSection) sectionAt(SectionType.ONLINE)).expanded;
        if (i == 0) {
            return SectionType.HEADER;
        }
        // Example with 2 offline rows collapsed, 3 nearby rows and 2 online rows collapsed:
        // position 0 is the header, 1-2 offline, 3 show all, 4 header, 5-7 nearby, the online rows
        // end at 11, 12 show all, 13 online add, and 14 FourSquare.
        if (i > 0 && i <= offlineCount) {
            return SectionType.OFFLINE;
        }
        // The show-all row and the header after it exist only when there is at least one offline
        // row; the show-all row drops out once offline is expanded.
        if (offlineCount != 0 && i == offlineCount + 1 && !offlineExpanded) {
            return SectionType.SHOW_ALL;
        }
        if (offlineCount != 0 && i == offlineCount + 1 + (offlineExpanded ? 0 : 1)) {
            return SectionType.HEADER;
        }
        // This range begins right after the offline rows, so it depends on the checks above having
        // already claimed the show-all and header positions; reordering the checks would
        // misclassify those positions.
        if (i > offlineCount && i <= offlineCount + (offlineCount == 0 ? 0 : 1) + (offlineExpanded ? 0 : 1) + nearbyCount) {
            return SectionType.NEARBY;
        }
        // The offline add row and the next header are found through
        // ProfileViewHolderFactory.sectionPosition with the same base, collapse offset and nearby
        // count, passing 1 and then 2 as the last argument.
        if (i == ProfileViewHolderFactory.sectionPosition(offlineCount + (offlineCount == 0 ? 0 : 1), offlineExpanded ? 0 : 1, nearbyCount, 1)) {
            return SectionType.OFFLINE_ADD;
        }
        if (i == ProfileViewHolderFactory.sectionPosition(offlineCount + (offlineCount == 0 ? 0 : 1), offlineExpanded ? 0 : 1, nearbyCount, 2)) {
            return SectionType.HEADER;
        }
        // The upper bound adds 2 for those two rows after the nearby block, then adds the online
        // count.
        if (i > ProfileViewHolderFactory.sectionPosition(offlineCount + (offlineCount == 0 ? 0 : 1), offlineExpanded ? 0 : 1, nearbyCount, 2) && i <= offlineCount + (offlineCount == 0 ? 0 : 1) + (offlineExpanded ? 0 : 1) + nearbyCount + 2 + onlineCount) {
            return SectionType.ONLINE;
        }
        // The online show-all row exists only while online is collapsed; once online is expanded,
        // the online add row and the FourSquare row each move up by one.
        if (i == offlineCount + (offlineCount == 0 ? 0 : 1) + (offlineExpanded ? 0 : 1) + nearbyCount + 2 + onlineCount + 1 && !onlineExpanded) {
            return SectionType.SHOW_ALL;
        }
        if (i == offlineCount + (offlineCount == 0 ? 0 : 1) + (offlineExpanded ? 0 : 1) + nearbyCount + 2 + onlineCount + 1 + (onlineExpanded ? 0 : 1)) {
            return SectionType.ONLINE_ADD;
        }
        if (i == offlineCount + (offlineCount == 0 ? 0 : 1) + (offlineExpanded ? 0 : 1) + nearbyCount + 2 + onlineCount + 1 + (onlineExpanded ? 0 : 1) + 1) {
            return SectionType.FOUR_SQUARE;
        }
        // Any position beyond the FourSquare row matches no section and is rejected.
        throw new IllegalArgumentException("position " + i + " not handled");
    }

    public final void saveScanLocation(Place place) {
        // Only an editable adapter that is not already saving writes to the database; otherwise
        // the else branch only returns the place id.
        if (!readOnly && !saving) {
            UserVintage existing = userVintage;
            // isNew is captured before userVintage is assigned, because the selection event and
            // the result extra later depend on whether the row was created here.
            boolean isNew = existing == null;
            if (existing == null) {
                userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                UserVintage created = userVintage;
                Vintage selectedVintage = vintage;
                // With no vintage selected the vintage id stays null, and that null later triggers
                // the VintageSelectedEvent.
                created.setVintage_id(selectedVintage != null ? Long.valueOf(selectedVintage.getId()) : null);
                userVintage.setCreated_at(new Date());
                LabelScan currentScan = labelScan;
                // When no label scan is held, one is looked up by vintage; otherwise the held scan
                // is fetched again by its local id. In both cases its local id becomes the new
                // row's label link.
                if (currentScan == null) {
                    labelScan = app.storage.ServiceLocator.findLabelScan(vintage);
                } else {
                    labelScan = app.storage.ServiceLocator.findLabelScan(currentScan.getLocal_id());
                }
                userVintage.setLocal_label_id(labelScan.getLocal_id());
                if (vintage != null) {
                    // Copies the wishlisted time from an existing row for the same vintage that
                    // has one, so the new row keeps that wishlist state; limit(1) lets unique()
                    // return a single row when several match.
                    QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    queryBuilder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), new WhereCondition[]{PropertyConditions.eq(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                    if (queryBuilder.count() > 0) {
                        queryBuilder.limit(1);
                        userVintage.setWishlisted_at(((UserVintage) queryBuilder.unique()).getWishlisted_at());
                    }
                    QueryBuilder cellarQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    cellarQuery.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id), new WhereCondition[]{PropertyConditions.eq(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0)});
                    // single entry, ordered by cellar count descending
                    UserVintage cellarEntry = (UserVintage) android.support.v4.media.a_2.h(cellarQuery, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);
                    // Null means no row for this vintage has a positive cellar count; otherwise
                    // the new row takes the largest count found.
                    if (cellarEntry != null) {
                        userVintage.setCellar_count(cellarEntry.getCellar_count());
                    }
                }
                // insertOrReplace gives the row its local id and attaches the entity, which the
                // update() call below needs.
                AppDatabaseHelper.getUserVintageDao2().insertOrReplace(userVintage);
            }
            // New and existing rows alike get the place's local id as their scan location.
            userVintage.setScan_location_id(place.getLocal_id());
            userVintage.update();
            // Broadcasts the row's local id on the default EventBus.
            EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
            Intent intent = new Intent();
            ActionDispatcher actionDispatcher = ((AppComponent) ServiceLocator.get(activity.getApplicationContext(), AppComponent.class)).getActionDispatcher();
            // The selection event is dispatched only for a row created here without a vintage id,
            // with both Boolean flags set to TRUE.
            if (isNew && userVintage.getVintage_id() == null) {
                Boolean selected = Boolean.TRUE;
                actionDispatcher.dispatch(new VintageSelectedEvent(userVintage, selected, selected));
            }
            if (isNew) {
                // The local user-vintage id is added to the result only when the row was created
                // in this call.
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            }
            actionDispatcher.dispatch(new UserVintageEvent(userVintage));
            // Tracks the added-place event together with the occurrence count read from
            // eventOccurrences.
            Analytics.instance().track(AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE, "selection", "added new", "name", "locationName", "eventOccurences", eventOccurrences.getEventCount(AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE));
            intent.putExtra("localLocationId", place.getLocal_id());
            // On the saving path the result always carries localLocationId under RESULT_OK before
            // the activity closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("localLocationId", place.getLocal_id());
            // -1 is the value of Activity.RESULT_OK, so the read-only or busy path also reports
            // success with the place id, though it saves nothing.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}

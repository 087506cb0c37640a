/*
 * Keeps a vintage's wishlist state in step with a checkbox, for either a mood image details item
 * (mode 0) or a vintage fragment (mode 1). Checking builds a VintageWishlist from the vintage and
 * the item's or model's source and toggles it; the fragment mode also tracks an add-to-wishlist
 * event. Unchecking looks up a wishlisted UserVintage row in the database and toggles that row,
 * falling back to the UserVintage given at construction.
 */
package app.ui;

import android.widget.CompoundButton;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import android.support.v4.media.QueryConditions;
import app.misc.VintageWishlist;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.VintageBaseFragment;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WishlistCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set to 0 by the image item constructor and 1 by the fragment constructor; the default branch
     * handles every non-zero mode as the fragment case.
     */
    public final int mode;
    /**
     * Either a MoodImageDetailsActivity.ImageItem or a VintageBaseFragment, matching mode, and
     * cast in onCheckedChanged.
     */
    public final Object target;
    /**
     * Fallback row used when no matching wishlisted row is found in the database; if it is also
     * null, unchecking does nothing.
     */
    public final UserVintage userVintage;
    public final Vintage vintage;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        UserVintage userVintage;
        switch (this.mode) {
            case 0:
                Vintage vintage = this.vintage;
                MoodImageDetailsActivity.ImageItem imageItem = (MoodImageDetailsActivity.ImageItem) this.target;
                userVintage = this.userVintage;
                VintageWishlist vintageWishlist;
                if (z) {
                    vintageWishlist = new VintageWishlist(vintage, imageItem.source, true);
                    vintageWishlist.toggleWishlist();
                } else {
                    QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    Property properties = UserVintageDao.Properties.User_id;
                    WhereCondition userIdCondition = android.support.v4.media.a_2.n(properties);
                    WhereCondition[] whereConditionArr = new WhereCondition[2];
                    Property properties2 = UserVintageDao.Properties.Vintage_id;
                    whereConditionArr[0] = QueryConditions.vintageIdEquals(vintage, properties2);
                    Property properties3 = UserVintageDao.Properties.Wishlisted_at;
                    whereConditionArr[1] = properties3.isNotNull();
                    // Matches rows meeting the a_2.n condition on User_id, the vintage's id on
                    // Vintage_id and a non-null Wishlisted_at, so only rows currently on the
                    // wishlist count.
                    queryBuilder.where(userIdCondition, whereConditionArr);
                    if (queryBuilder.count() > 0) {
                        // The count is only a guard. A fresh builder repeats the same conditions
                        // with limit(1), so unique() sees at most one row even when several match.
                        queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                        queryBuilder.where(android.support.v4.media.a_2.n(properties), new WhereCondition[]{QueryConditions.vintageIdEquals(vintage, properties2), properties3.isNotNull()});
                        queryBuilder.limit(1);
                        userVintage = (UserVintage) queryBuilder.unique();
                    }
                    if (userVintage != null) {
                        new VintageWishlist(userVintage).toggleWishlist();
                    }
                }
                return;
            default:
                VintageBaseFragment vintageBaseFragment = (VintageBaseFragment) this.target;
                Vintage vintage2 = this.vintage;
                userVintage = this.userVintage;
                int i2 = VintageBaseFragment.defaultValue;
                if (z) {
                    // Same flow as mode 0, except that the source comes from the fragment's model
                    // and an analytics event follows the add.
                    VintageWishlist vintageWishlist2 = new VintageWishlist(vintage2, vintageBaseFragment.model.source, true);
                    vintageWishlist2.toggleWishlist();
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
                } else {
                    QueryBuilder queryBuilder2 = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    Property properties4 = UserVintageDao.Properties.User_id;
                    WhereCondition userIdCondition2 = android.support.v4.media.a_2.n(properties4);
                    WhereCondition[] whereConditionArr2 = new WhereCondition[2];
                    Property properties5 = UserVintageDao.Properties.Vintage_id;
                    whereConditionArr2[0] = QueryConditions.vintageIdEquals(vintage2, properties5);
                    Property properties6 = UserVintageDao.Properties.Wishlisted_at;
                    whereConditionArr2[1] = properties6.isNotNull();
                    queryBuilder2.where(userIdCondition2, whereConditionArr2);
                    // Same lookup as mode 0: count first, then a limited unique query whose row
                    // replaces the fallback.
                    if (queryBuilder2.count() > 0) {
                        queryBuilder2 = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                        queryBuilder2.where(android.support.v4.media.a_2.n(properties4), new WhereCondition[]{QueryConditions.vintageIdEquals(vintage2, properties5), properties6.isNotNull()});
                        queryBuilder2.limit(1);
                        userVintage = (UserVintage) queryBuilder2.unique();
                    }
                    if (userVintage != null) {
                        new VintageWishlist(userVintage).toggleWishlist();
                    }
                }
                return;
        }
    }

    public WishlistCheckListener(Vintage vintage, MoodImageDetailsActivity.ImageItem imageItem, UserVintage userVintage) {
        this.mode = 0;
        this.vintage = vintage;
        this.target = imageItem;
        this.userVintage = userVintage;
    }

    public WishlistCheckListener(VintageBaseFragment vintageBaseFragment, Vintage vintage, UserVintage userVintage) {
        this.mode = 1;
        this.target = vintageBaseFragment;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }
}

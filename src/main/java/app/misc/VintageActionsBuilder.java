/*
 * Fills a VintageLogAdapter with the log entries shown for one vintage, using local greenDAO
 * queries over UserVintage rows. addActionItems first adds entries taken from the user's own
 * record of the vintage, then the adapter's wishlist, cellar and previous-ownership entries. Next
 * it adds summary rows to the cellar section for other wines from the same winery, and for other
 * vintages of the same wine in the wishlist and in the user's wines. It ends by handing cached
 * reviews of the wine to the adapter, and countOwnedVintages supplies the count for the
 * other-users entry.
 */
package app.misc;

import android.text.TextUtils;

import app.database.AppDatabaseHelper;
import android.support.v4.media.QueryConditions;
import reviews.ReviewCache;
import app.ui.ViewActionListener;
import app.ui.WineCardClickListener;
import app.solbenor.VintageActionHandler;
import app.solbenor.VintageLogAdapter;
import app.solbenor.VintageLogEntry;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.Join;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import soltator.web.app.R;

public final class VintageActionsBuilder {

    /**
     * Counts UserVintage rows that match both the condition built from the User_id property and
     * the QueryConditions.forVintage condition on the vintage id. A null vintage gives 0, and the
     * long count is cast to int.
     */
    public static int countOwnedVintages(final Vintage vintage) {
        int count = 0;

        if (vintage != null) {
            QueryBuilder<UserVintage> queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            queryBuilder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id),
                    new WhereCondition[]{QueryConditions.forVintage(vintage, UserVintageDao.Properties.Vintage_id)});
            count = (int) queryBuilder.count();
        }

        return count;
    }

    public static void addActionItems(
            final UserVintage userRelatedVintage,
            final Vintage vintage,
            final VintageLogAdapter vintageLogAdapter,
            boolean showDrinkingWindow) {

        // Entries from the user's own record are added only for the fields it has set; the
        // drinking window also needs showDrinkingWindow.
        if (userRelatedVintage != null) {
            if (userRelatedVintage.getPrice_id() != null) {
                vintageLogAdapter.addPriceEntry(userRelatedVintage);
            }

            if (userRelatedVintage.getPlace() != null) {
                vintageLogAdapter.addPlaceEntry(userRelatedVintage);
            }

            if (!TextUtils.isEmpty(userRelatedVintage.getPersonal_note())) {
                vintageLogAdapter.addPersonalNoteEntry(userRelatedVintage);
            }

            if (showDrinkingWindow && userRelatedVintage.getDrinkingWindow() != null) {
                vintageLogAdapter.addDrinkingWindowEntry(userRelatedVintage);
            }
        }

        // These three adapter calls run even when userRelatedVintage or vintage is null.
        vintageLogAdapter.addWishlistEntry(userRelatedVintage, vintage);

        vintageLogAdapter.addCellarEntries(userRelatedVintage, vintage);

        vintageLogAdapter.addPreviousOwnershipEntry(userRelatedVintage);

        // Needs the vintage's local wine and its winery. The query joins each UserVintage to its
        // Vintage, keeps vintages of a different wine, and joins on to Wine to keep those from the
        // same winery.
        int otherWineryWineCount = 0;
        if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null) {
            QueryBuilder<UserVintage> userVintageQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            userVintageQuery.where(
                    android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id)
            );
            Join vintageJoin = userVintageQuery.join(
                    UserVintageDao.Properties.Vintage_id,
                    Vintage.class);
            Property wineIdProperty = VintageDao.Properties.Wine_id;
            vintageJoin.where(wineIdProperty.notEq(vintage.getLocal_wine().getId()), new WhereCondition[0]);
            userVintageQuery.join(
                    vintageJoin, wineIdProperty, Wine.class,
                    WineDao.Properties.Id).where(WineDao.Properties.Winery_id.eq(vintage.getLocal_wine().getWinery_id()));
            List<UserVintage> otherWineryVintages = userVintageQuery.list();

            if (!otherWineryVintages.isEmpty()) {
                // Duplicate rows for one vintage are counted once; for example, vintage ids 5, 5
                // and 7 give a count of 2. The figure is therefore distinct vintages, not distinct
                // wines.
                HashSet<Long> vintageIds = new HashSet<>();
                List<UserVintage> uniqueOtherWineryVintages = new ArrayList<>();
                for (UserVintage uv : otherWineryVintages) {
                    if (!vintageIds.contains(uv.getVintage_id())) {
                        vintageIds.add(uv.getVintage_id());
                        uniqueOtherWineryVintages.add(uv);
                    }
                }
                otherWineryWineCount = uniqueOtherWineryVintages.size();
            }
        }
        if (otherWineryWineCount > 0) {
            VintageActionHandler actionHandler = vintageLogAdapter.cellarSection;
            String quantityString = actionHandler.context.getResources()
                    .getQuantityString(R.plurals.x_other_wines_from_this_winery, otherWineryWineCount,
                            otherWineryWineCount);
            com.stripe.android.stripe3ds2.views.a_2 clickListener =
                    new com.stripe.android.stripe3ds2.views.a_2(actionHandler, vintage, 6);
            // Inserted at index 0 of the cellar section. The other-vintages entry below is also
            // inserted at 0 later, so it ends up ahead of this one.
            actionHandler.items.add(0, new VintageLogEntry(8, R.drawable.ic_bottles_16dp, quantityString,
                    clickListener, null, null, null));
        }

        // The other-users entry is only added when countOwnedVintages finds at least one row.
        int vintageCount = countOwnedVintages(vintage);
        if (vintageCount > 0) {
            vintageLogAdapter.addOtherUsersEntry(vintage, vintageCount);
        }

        List<UserVintage> otherVintagesInWishlist;
        if (vintage == null) {
            otherVintagesInWishlist = Collections.emptyList();
        } else {
            // uniqueWishlisted is filled through the otherVintagesInWishlist alias. The query
            // keeps wishlisted rows for other vintages of the same wine that meet the User_id
            // condition, then deduplicates them by vintage id.
            List<UserVintage> uniqueWishlisted = new ArrayList<>();
            otherVintagesInWishlist = uniqueWishlisted;
            QueryBuilder<UserVintage> wishlistQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            wishlistQuery.where(UserVintageDao.Properties.Wishlisted_at.isNotNull(),
                    new WhereCondition[]{
                            vintageIdProperty.notEq(vintage.getId()),
                            android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id)});
            wishlistQuery.join(vintageIdProperty, Vintage.class)
                    .where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
            List<UserVintage> wishlisted = wishlistQuery.list();
            if (!wishlisted.isEmpty()) {
                HashSet<Long> vintageIds = new HashSet<>();
                for (UserVintage uv : wishlisted) {
                    if (!vintageIds.contains(uv.getVintage_id())) {
                        vintageIds.add(uv.getVintage_id());
                        uniqueWishlisted.add(uv);
                    }
                }
            }
        }
        if (otherVintagesInWishlist.size() > 0) {
            VintageActionHandler actionHandler = vintageLogAdapter.cellarSection;
            // With two or more vintages the text shows the count. With exactly one, it names that
            // vintage's year, read from its local vintage.
            String text = otherVintagesInWishlist.size() > 1
                    ? actionHandler.context.getString(R.string.wishlisted_x_other_vintages,
                    otherVintagesInWishlist.size())
                    : actionHandler.context.getString(R.string.wishlisted_the_x_vintage,
                    otherVintagesInWishlist.get(0).getLocal_vintage().getYear());
            ViewActionListener clickListener = new ViewActionListener(actionHandler, otherVintagesInWishlist, 7);
            // Appended to the end of the cellar section rather than inserted at the top.
            actionHandler.items.add(new VintageLogEntry(10, R.drawable.ic_wishlist_16dp, text, clickListener,
                    null, null, null));
        }

        int otherVintagesInCellarCount;
        if (vintage == null) {
            otherVintagesInCellarCount = 0;
        } else {
            // Same as the wishlist query without the wishlisted filter, so any stored row for
            // another vintage of the same wine counts. Only the number of distinct vintage ids is
            // kept.
            QueryBuilder<UserVintage> cellarQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            cellarQuery.where(vintageIdProperty.notEq(vintage.getId()),
                    new WhereCondition[]{android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id)});
            cellarQuery.join(vintageIdProperty, Vintage.class)
                    .where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
            List<UserVintage> cellarVintages = cellarQuery.list();
            HashSet<Long> vintageIds = new HashSet<>();
            for (UserVintage uv : cellarVintages) {
                if (!vintageIds.contains(uv.getVintage_id())) {
                    vintageIds.add(uv.getVintage_id());
                }
            }
            otherVintagesInCellarCount = vintageIds.size();
        }
        if (otherVintagesInCellarCount > 0) {
            VintageActionHandler actionHandler = vintageLogAdapter.cellarSection;
            String quantityString = actionHandler.context.getResources()
                    .getQuantityString(R.plurals.x_other_vintage_in_my_wines, otherVintagesInCellarCount,
                            otherVintagesInCellarCount);
            WineCardClickListener clickListener = new WineCardClickListener(actionHandler, vintage, 9);
            actionHandler.items.add(0, new VintageLogEntry(9, R.drawable.ic_bottles_16dp, quantityString,
                    clickListener, null, null, null));
        }

        if (vintage != null) {
            // Reviews are looked up by wine id and current user id, and the adapter is only given
            // a non-empty list.
            List<Review> reviews = ReviewCache.getReviews(vintage.getWine_id(), CoreApplication.getCurrentUserId(), null);
            if (!reviews.isEmpty()) {
                vintageLogAdapter.setReviews(reviews);
            }
        }
    }
}

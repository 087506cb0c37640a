/*
 * Toggles a vintage's wishlist state when the wishlist button is tapped; the debounced base class
 * is constructed with 500L. When the button reports checked, the listener looks up a stored
 * wishlisted UserVintage for the page's vintage id and toggles that entry through VintageWishlist.
 * Otherwise it toggles the page's vintage together with its wishlist data. In both cases this code
 * sets the button's checked state and label itself, and an analytics event records Add or Remove.
 */
package app.solbenor;

import android.view.View;

import app.analytics.event.Analytics;
import org.greenrobot.greendao.Property;
import app.database.AppDatabaseHelper;
import app.misc.VintageWishlist;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import soltator.web.app.R;

public final class WishlistClickListener extends DebouncedOnClickListener {
    public final WineDetailsState owner;
    public final WineDetailsState.ActionsViewHolder holder;

    public WishlistClickListener(WineDetailsState wineDetailsState, WineDetailsState.ActionsViewHolder actionsViewHolder) {
        super(500L);
        this.owner = wineDetailsState;
        this.holder = actionsViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        boolean isChecked;
        if (this.holder.wishlistButton.isChecked()) {
            UserVintage userVintage = this.owner.userVintage;
            // Prefer the stored, wishlisted entry of the current user for this vintage.
            QueryBuilder userVintageQueryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            Property userIdProperty = UserVintageDao.Properties.User_id;
            // Rows must match this user-id condition, the page's vintage id and a non-null
            // Wishlisted_at.
            WhereCondition userIdCondition = android.support.v4.media.a_2.n(userIdProperty);
            WhereCondition[] conditions = new WhereCondition[2];
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            conditions[0] = vintageIdProperty.eq(this.owner.vintageId);
            Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
            conditions[1] = wishlistedAtProperty.isNotNull();
            userVintageQueryBuilder.where(userIdCondition, conditions);
            // The page's userVintage is replaced by the first matching row only when at least one
            // exists; otherwise the page's own userVintage, which may be null, is toggled.
            if (userVintageQueryBuilder.count() > 0L) {
                QueryBuilder wishlistedQueryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                WhereCondition wishlistedUserIdCondition = android.support.v4.media.a_2.n(userIdProperty);
                WhereCondition[] wishlistedConditions = {vintageIdProperty.eq(this.owner.vintageId), wishlistedAtProperty.isNotNull()};
                wishlistedQueryBuilder.where(wishlistedUserIdCondition, wishlistedConditions);
                wishlistedQueryBuilder.limit(1);
                userVintage = (UserVintage) wishlistedQueryBuilder.unique();
            }
            // With neither a stored nor a page user vintage there is nothing to toggle, but the
            // button is still unchecked and the event is still sent.
            if (userVintage != null) {
                VintageWishlist vintageWishlist = new VintageWishlist(userVintage);
                vintageWishlist.toggleWishlist();
            }
            isChecked = false;
            this.holder.wishlistButton.setChecked(false);
            this.holder.wishlistButton.setText(R.string.wishlist);
        } else {
            VintageWishlist wishlist2 = new VintageWishlist(this.owner.vintage, this.owner.wishlistData, true);
            wishlist2.toggleWishlist();
            isChecked = true;
            this.holder.wishlistButton.setChecked(true);
            this.holder.wishlistButton.setText(R.string.wish_listed);
        }
        // isChecked holds the state just set on the button, so the first branch reports Remove and
        // the second reports Add.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST, "Action", isChecked ? "Add" : "Remove");
    }
}

/*
 * Click handler whose kind picks one of three actions, reading target, payload and extra as types
 * that depend on that kind, so callers must pass matching objects. Kind 0 forwards a review click
 * to the outer reviews activity as an event. Kind 1 opens the coupon entry field at checkout. Any
 * other kind opens the wine rating screen with the current user's existing rating, if there is
 * one.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.misc.ActivityResultHelper;
import app.navigation.ActivityLauncher;
import app.database.AppDatabaseHelper;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.checkout2.CouponController;

import eventstore.ReviewClickEvent;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ListItemClickListener implements View.OnClickListener {
    public final Object extra;
    public final Object payload;
    public final int kind;
    public final Object target;

    public ListItemClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ReviewsByTasteActivity.ReviewClickHandler handler = (ReviewsByTasteActivity.ReviewClickHandler) this.target;
                final ReviewsByTasteActivity.ReviewClickHandler.ReviewHolder reviewHolder = (ReviewsByTasteActivity.ReviewClickHandler.ReviewHolder) this.payload;
                final ReviewBackend reviewBackend = (ReviewBackend) this.extra;
                // The event carries the holder, the clicked view, the review and the fixed value
                // 2, and is handed to the outer activity through ActivityResultHelper.
                ActivityResultHelper.execute(handler.outer, new ReviewClickEvent(reviewHolder, view, reviewBackend, 2));
                return;
            }
            case 1:
                final CouponController controller = (CouponController)this.target;
                final NestedScrollView nestedScrollView = (NestedScrollView)this.payload;
                final Context context = (Context)this.extra;
                Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);
                // getLocationOnScreen fills index 0 with x and index 1 with y. Only y is used as
                // the scroll offset; for example, a promo frame whose top is 900 pixels down the
                // screen sets the scroll position to 900.
                final int[] array = new int[2];
                controller.promoFrame.getLocationOnScreen(array);
                nestedScrollView.scrollTo(0, array[1]);
                // Swaps the add-coupon button (8 is View.GONE) for the promo code frame (0 is
                // View.VISIBLE), then shows the keyboard and focuses the input.
                controller.addPromoCode.setVisibility(8);
                controller.promoCodeFrame.setVisibility(0);
                ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInputFromWindow(controller.promoCodeInput.getApplicationWindowToken(), 2, 0);
                controller.promoCodeInput.requestFocus();
                return;
            default:
                // Any kind other than 0 and 1 lands here. The activity is taken from the holder's
                // item view context, so that view must belong to an AppCompatActivity, or the cast
                // throws.
                final RecyclerView.ViewHolder vintageHolder = (RecyclerView.ViewHolder)this.target;
                final UserVintage userVintage = (UserVintage)this.payload;
                final Vintage vintage = (Vintage)this.extra;
                final AppCompatActivity appCompatActivity = (AppCompatActivity) vintageHolder.itemView.getContext();
                Review review = null;
                float rating = 0.0f;
                // With no user vintage there is nothing to look up, so no review is loaded and the
                // rating passed on is null.
                if (userVintage != null) {
                    // Looks up the current user's review of this user vintage
                    final QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
                    final WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
                    final WhereCondition[] moreConditions = { android.support.v4.media.a_2.n(ReviewDao.Properties.UserId) };
                    queryBuilder.where(condition, moreConditions);
                    // greenDAO's unique returns null when no row matches and throws when more than
                    // one row matches.
                    review = (Review) queryBuilder.unique();
                }
                final AppCompatActivity appCompatActivity2 = appCompatActivity;
                final UserVintage userVintage2 = userVintage;
                final Vintage vintage2 = vintage;
                Float value;
                // A found review supplies its rating, boxed as a Float; otherwise null is passed,
                // which marks that no review exists rather than giving a zero rating.
                if (review == null) {
                    value = null;
                }
                else {
                    rating = review.getRating();
                    value = rating;
                }
                ActivityLauncher.openWineRating(appCompatActivity2, userVintage2, vintage2, value);
        }
    }
}

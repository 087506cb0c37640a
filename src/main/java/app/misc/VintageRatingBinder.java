/*
 * Binds the wishlist toggle and the rating button of a vintage view from local database data.
 * bindButtons attaches the click handlers: the toggle adds or removes the vintage from the
 * wishlist and tracks the action, and the rating button forwards to the rating listener.
 * bindRatingButton picks the rating to show: the user's local review of this vintage if there is
 * one, else the user's stored review of this wine, preferring this vintage. It then sets the
 * button's text, icon and tint and reports the choice through RatingCallback.
 */
package app.misc;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.views.ReviewViewHelper;

import java.util.List;

import app.analytics.event.Analytics;
import app.ui.clicks.ViewClickListener;
import app.database.AppDatabaseHelper;
import app.ui.binding.RatingButtonsBinding;
import android.support.v4.media.QueryConditions;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import util.StringBuilders;
import soltator.web.app.R;
import app.solbenor.WineDetailsState;

public final class VintageRatingBinder {
    /**
     * These fields hold the outcome of the last bindRatingButton call: the rating it settled on,
     * whether any rating was shown, and whether no usable local review existed.
     */
    public Float rating;
    public boolean ratingShown;
    public boolean noLocalReview;

    public interface RatingCallback {
        /** The rating shown: the user's rating of another vintage with that year, or own is true for this vintage's. */
        void onRatingShown(Float rating, String otherVintageYear, boolean own);
    }

    public final void bindButtons(RatingButtonsBinding binding, UserVintage userVintage, Vintage vintage, Long wishlistId, WineDetailsState.RatingListener listener) {
        binding.wishlistToggle.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onSingleClick(View v) {
                boolean adding;
                // An unchecked toggle means removal. Both branches then set the checked state
                // explicitly, so it matches the action taken.
                if (!binding.wishlistToggle.isChecked()) {
                    UserVintage wishlistedVintage = userVintage;
                    QueryBuilder query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                    Property userIdProperty = UserVintageDao.Properties.User_id;
                    WhereCondition userCondition = android.support.v4.media.a_2.n(userIdProperty);
                    WhereCondition[] conditions = new WhereCondition[2];
                    Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
                    conditions[0] = QueryConditions.forVintage(vintage, vintageIdProperty);
                    Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
                    conditions[1] = wishlistedAtProperty.isNotNull();
                    query.where(userCondition, conditions);
                    // If a wishlisted row matches the user condition and this vintage, that row is
                    // removed instead of the passed userVintage. The passed userVintage is only
                    // the fallback, and when it is null nothing is toggled.
                    if (query.count() > 0L) {
                        QueryBuilder wishlistQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                        WhereCondition wishlistUserCondition = android.support.v4.media.a_2.n(userIdProperty);
                        WhereCondition[] wishlistConditions = {QueryConditions.forVintage(vintage, vintageIdProperty), wishlistedAtProperty.isNotNull()};
                        wishlistQuery.where(wishlistUserCondition, wishlistConditions);
                        wishlistQuery.limit(1);
                        wishlistedVintage = (UserVintage) wishlistQuery.unique();
                    }
                    if (wishlistedVintage != null) {
                        new VintageWishlist(wishlistedVintage).toggleWishlist();
                    }
                    binding.wishlistToggle.setChecked(false);
                    adding = false;
                } else {
                    // Adding passes the vintage and wishlist id rather than any existing row.
                    new VintageWishlist(vintage, wishlistId, true).toggleWishlist();
                    binding.wishlistToggle.setChecked(true);
                    adding = true;
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST, "Action", adding ? "Add" : "Remove");
            }
        });
        // Integer.MAX_VALUE lifts any maximum width set on the button in the layout.
        binding.ratingButton.setMaxWidth(Integer.MAX_VALUE);
        binding.ratingButton.setOnClickListener(new ViewClickListener(this, listener, 12));
    }

    public final void bindRatingButton(RatingButtonsBinding binding, UserVintage userVintage, Vintage vintage, RatingCallback callback) {
        // State is reset on every call. A local review counts only when it carries a user id, and
        // then noLocalReview becomes false even if its rating is 0.
        this.noLocalReview = true;
        this.rating = null;
        if (userVintage != null) {
            Review localReview = userVintage.getLocal_review();
            if (localReview != null && localReview.getUserId() == null) {
                localReview = null;
            }
            if (localReview != null) {
                this.rating = localReview.getRating();
                this.noLocalReview = false;
            }
        }
        String reviewVintageYear;
        Float userRating;
        // The database is searched for the user's reviews of any vintage of the same wine only
        // when there is no local rating.
        if (vintage != null && this.rating == null) {
            long wineId = vintage.getWine_id();
            long vintageId = vintage.getId();
            long userId = CoreApplication.getCurrentUserId();
            QueryBuilder query = AppDatabaseHelper.getReviewDao().queryBuilder();
            WhereCondition userCondition = ReviewDao.Properties.UserId.eq(userId);
            query.where(userCondition, new WhereCondition[0]);
            Property idProperty = VintageDao.Properties.Id;
            // The join matches reviews to vintages of the same wine. greenDAO names the review
            // table T and this first join J1, and the raw ordering below depends on those aliases.
            query.join(ReviewDao.Properties.VintageId, Vintage.class, idProperty).where(VintageDao.Properties.Wine_id.eq(wineId));
            query.limit(1);
            // Reviews of the shown vintage first, then the newest review of the wine
            query.orderRaw(StringBuilders.create("CASE WHEN J1.").append(idProperty.columnName).append(" = ").append(vintageId).append(" THEN 1 ELSE 2 END, T.")
                    .append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());
            List list = query.list();
            Review userReview;
            if (!list.isEmpty()) {
                userReview = (Review) list.get(0);
            } else {
                userReview = null;
            }
            if (userReview != null) {
                reviewVintageYear = userReview.getReview_vintage().getYear();
                // The year is kept only when the review is of a different, non-empty vintage year.
                // For example, a 2016 review on the 2018 vintage keeps "2016", while a 2018 review
                // clears it.
                if (TextUtils.equals(reviewVintageYear, vintage.getYear()) || "".equals(reviewVintageYear)) {
                    reviewVintageYear = null;
                }
                userRating = userReview.getRating();
            } else {
                userRating = null;
                reviewVintageYear = null;
            }
        } else {
            userRating = null;
            reviewVintageYear = null;
        }
        binding.ratingButton.setIconTint(null);
        // A rating of 0 from either source counts as no rating.
        if ((this.rating != null && this.rating != 0) || (userRating != null && userRating != 0)) {
            this.ratingShown = true;
            binding.ratingButton.setIcon(ReviewViewHelper.getGradientDecimalIcon(binding.ratingButton.getContext()));
            // Example: viewing 2018 with only a 4.0 review of 2016 shows rate_vintage with 2018
            // and reports (4.0, "2016", false); the rating field stays null on this path.
            if (!TextUtils.isEmpty(reviewVintageYear) && userRating != null && userRating != 0.0f) {
                if (TextUtils.isEmpty(vintage.getYear())) {
                    binding.ratingButton.setText(R.string.rate_again);
                } else {
                    binding.ratingButton.setText(binding.ratingButton.getContext().getString(R.string.rate_vintage, new Object[]{vintage.getYear()}));
                }
                if (callback != null) {
                    callback.onRatingShown(userRating, reviewVintageYear, false);
                }
            } else {
                // Here the rating is either the local one, or a database review of this same year.
                if (this.rating != null && this.rating != 0) {
                    userRating = this.rating;
                }
                // If noLocalReview is still true, the rating came from a stored review, so the
                // button offers to rate again and the rating field takes that value.
                if (this.noLocalReview) {
                    binding.ratingButton.setText(R.string.rate_again);
                    rating = userRating;
                    if (callback != null) {
                        callback.onRatingShown(userRating, null, false);
                    }
                } else {
                    // A local review shows its value with a tint matched to the rating, and the
                    // callback only flags that the rating is the user's own.
                    String buttonText = binding.ratingButton.getContext().getString(R.string.you_rated_current_vintage, new Object[]{userRating});
                    ColorStateList tint = ReviewViewHelper.getIconTintForRating(userRating);
                    binding.ratingButton.setIconTint(tint);
                    binding.ratingButton.setStrokeColor(tint);
                    binding.ratingButton.setText(buttonText);
                    if (callback != null) {
                        callback.onRatingShown(null, null, true);
                    }
                }
            }
        } else {
            binding.ratingButton.setText(R.string.add_your_rating);
            binding.ratingButton.setIcon(ReviewViewHelper.getGradientDecimalIcon(binding.ratingButton.getContext()));
            binding.ratingButton.setStrokeColorResource(R.color.smoke);
            this.ratingShown = false;
            if (callback != null) {
                callback.onRatingShown(null, null, false);
            }
        }
        // The root is made visible on every path. The wishlist toggle is shown only when there is
        // a vintage, and its checked state comes from the repository rather than from the click
        // handler.
        binding.root.setVisibility(View.VISIBLE);
        if (vintage == null) {
            binding.wishlistToggle.setVisibility(View.GONE);
        } else {
            binding.wishlistToggle.setVisibility(View.VISIBLE);
        }
        binding.wishlistToggle.setChecked(UserVintageRepository.isWishlisted(userVintage, vintage));
    }
}

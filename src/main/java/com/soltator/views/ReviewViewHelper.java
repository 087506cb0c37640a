package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.database.AppDatabaseHelper;

/**
 * How ratings show: the tint of a rating's star, the icon of the rate button, and who wrote a
 * review.
 */
public final class ReviewViewHelper {

    private ReviewViewHelper() {
    }

    /** The star's tint: golden from 4, amber from 3, grey below, on the scale of 1 to 5. */
    public static ColorStateList getIconTintForRating(float rating) {
        int color = rating >= 4.0F ? 0xFFE8B422 : rating >= 3.0F ? 0xFFC8861E : 0xFFA8A5A3;
        return ColorStateList.valueOf(color);
    }

    /** The rate button's icon: a round badge shading from ruby to cork. */
    public static Drawable getGradientDecimalIcon(Context context) {
        GradientDrawable icon = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFFD2284F, 0xFFB08D57});
        icon.setShape(GradientDrawable.OVAL);
        int size = Util.dpToPx(context, 24);
        icon.setSize(size, size);
        return icon;
    }

    /** The reviewer of a review stored on the device, found by its local id. */
    public static void setUserNameAndBadge(Long localReviewId, TextView name, ImageView avatar, ImageView featuredBadge) {
        Review review = localReviewId != null ? AppDatabaseHelper.getReviewDao().load(localReviewId) : null;
        setUserNameAndBadge(review != null ? review.getReview_user() : null, name, avatar, featuredBadge);
    }

    public static void setUserNameAndBadge(ReviewBackend review, TextView name, ImageView avatar, ImageView featuredBadge) {
        setUserNameAndBadge(review.user != null ? review.user : review.getReview_user(), name, avatar, featuredBadge);
    }

    /**
     * The user's alias in name, their round picture in avatar, and the badge shown only for a
     * featured user. Any of the views may be null.
     */
    public static void setUserNameAndBadge(User user, TextView name, ImageView avatar, ImageView featuredBadge) {
        if (name != null) {
            name.setText(user != null ? user.getAlias() : null);
        }
        if (avatar != null) {
            UserBackend backend = user instanceof UserBackend ? (UserBackend) user : null;
            lk.x_2 request = backend != null && backend.image != null && backend.image.variations != null
                    ? lk.t_2.d().f(backend.image.variations.small_square)
                    : lk.t_2.d().h(user != null ? user.getImage_id() : null);
            request.m(R.drawable.ic_user_placeholder_round_24dp);
            request.b.c(PicassoHelper.profileImageTransformation);
            request.i(avatar, null);
        }
        if (featuredBadge != null) {
            featuredBadge.setVisibility(user != null && user.getIs_featured() ? View.VISIBLE : View.GONE);
        }
    }
}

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
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.database.AppDatabaseHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * How ratings show: the tint of a rating's star, the icon of the rate button, and the reviewer's
 * name, picture and featured badge.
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

    /** The review's author (sent with the review, or else stored locally) in the given views; null views are skipped. */
    public static void setUserNameAndBadge(Review review, TextView name, ImageView avatar, ImageView featured) {
        User user = review instanceof ReviewBackend ? ((ReviewBackend) review).user : null;
        if (user == null && review != null && review.getUserId() != null) {
            user = AppDatabaseHelper.getUserDao().load(review.getUserId());
        }
        setUserNameAndBadge(user, name, avatar, featured);
    }

    /** The author of the locally stored review of that local id, in the given views. */
    public static void setUserNameAndBadge(Long reviewLocalId, TextView name, ImageView avatar, ImageView featured) {
        setUserNameAndBadge(reviewLocalId == null ? null : AppDatabaseHelper.getReviewDao().load(reviewLocalId), name, avatar, featured);
    }

    public static void setUserNameAndBadge(User user, TextView name, ImageView avatar, ImageView featured) {
        if (user == null) {
            return;
        }
        if (name != null) {
            name.setText(user.getAlias());
        }
        if (avatar != null) {
            // a user sent with a review carries its picture; only a stored user resolves it from the database
            WineImage image = user instanceof UserBackend ? ((UserBackend) user).image : user.getWineImage();
            if (image != null && image.getVariation_small_square() != null) {
                RequestCreator request = Picasso.get().load(image.getVariation_small_square());
                request.transform(PicassoHelper.profileImageTransformation);
                request.into(avatar, null);
            } else {
                avatar.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            }
        }
        if (featured != null) {
            featured.setVisibility(user.getIs_featured() ? View.VISIBLE : View.GONE);
        }
    }
}

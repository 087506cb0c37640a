/*
 * Gathers the views of one review row, passed in already found, into public final fields, with
 * getRoot returning the RelativeLayout root. The divider is held as a nested DividerBinding rather
 * than as a view, so its own views are reached through it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.soltator.views.databinding.DividerBinding;

/** The views of a review row: the reviewer, the rating, the note and its likes and comments. */
public final class ReviewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    public final TextView alias;
    public final TextView comments;
    public final DividerBinding divider;
    public final TextView extra;
    public final ImageView featuredImageView;
    public final CheckBox likes;
    public final TextView otherVintage;
    public final ImageView profileImage;
    public final Chip rating;
    public final TextView review;
    public final TextView translate;

    /**
     * The parameters follow the fields' alphabetical order. Six of them are TextViews, so two of
     * those can be swapped without a compile error, and callers have to keep this exact order.
     */
    public ReviewBinding(@NonNull RelativeLayout root, TextView alias, TextView comments, DividerBinding divider, TextView extra,
            ImageView featuredImageView, CheckBox likes, TextView otherVintage, ImageView profileImage, Chip rating,
            TextView review, TextView translate) {
        this.root = root;
        this.alias = alias;
        this.comments = comments;
        this.divider = divider;
        this.extra = extra;
        this.featuredImageView = featuredImageView;
        this.likes = likes;
        this.otherVintage = otherVintage;
        this.profileImage = profileImage;
        this.rating = rating;
        this.review = review;
        this.translate = translate;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Holds the views of the decimal rating sheet, passed in already found, as public final fields.
 * getRoot returns the CoordinatorLayout given as root, while bottomSheet is held as a separate
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.soltator.views.DecimalRatingView;

/**
 * The views of the decimal rating sheet: the sheet, its rating, labels and the add-review button.
 */
public final class FragmentDecimalRatingBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    public final Button addReview;
    public final ConstraintLayout bottomSheet;
    public final DecimalRatingView decimalRating;
    public final Chip rating;
    public final TextView ratingLabel;
    public final TextView whatDoYouThink;

    /**
     * Arguments are positional, and ratingLabel and whatDoYouThink share a type, so swapping those
     * two still compiles but binds the wrong view.
     */
    public FragmentDecimalRatingBinding(CoordinatorLayout root, Button addReview, ConstraintLayout bottomSheet,
            DecimalRatingView decimalRating, Chip rating, TextView ratingLabel, TextView whatDoYouThink) {
        this.root = root;
        this.addReview = addReview;
        this.bottomSheet = bottomSheet;
        this.decimalRating = decimalRating;
        this.rating = rating;
        this.ratingLabel = ratingLabel;
        this.whatDoYouThink = whatDoYouThink;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

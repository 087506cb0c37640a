package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.FragmentActivity;

import com.soltator.viewModels.ReviewViewModel;

import app.misc.ReviewViewModelProvider;

/**
 * The stars a wine is rated with, in half stars, on the review screen and the rating sheet: they
 * show the screen's rating and a rating given on them becomes it.
 */
public class DecimalRatingView extends AppCompatRatingBar {

    public DecimalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(false);
        if (context instanceof FragmentActivity && !isInEditMode()) {
            ReviewViewModel model = ReviewViewModelProvider.getInstance().getReviewViewModel((FragmentActivity) context);
            model.rating.observe((FragmentActivity) context, rating -> {
                if (rating != null && rating != getRating()) {
                    setRating(rating);
                }
            });
            setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                if (fromUser) {
                    model.rating.setValue(rating);
                }
            });
        }
    }
}

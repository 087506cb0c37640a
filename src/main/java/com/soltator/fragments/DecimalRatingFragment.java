/*
 * Lets the user rate a wine in a bottom sheet that opens expanded; collapsing the sheet counts as
 * discarding the rating and finishes the host activity. The views are bound by hand in
 * onCreateView, and onViewCreated relies on that binding. The rating state comes from a
 * ReviewViewModel obtained for the host activity: a previous review sets the hint, and the button
 * text comes from the view model's label text. onComplete records the submitted rating together
 * with the wine style's name and the user's rating count for that style, both read from the local
 * database. The host must implement RatingHostCallback.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.FragmentDecimalRatingBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.Callback;
import com.soltator.CoreApplication;
import com.soltator.bottomsheet.LockableBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.DecimalRatingView;

import java.text.DateFormat;

import app.database.AppDatabaseHelper;
import app.callbacks.MultiCallback;
import app.misc.Debouncer;
import app.misc.ReviewViewModelProvider;
import app.misc.TextFormatter;
import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.rating.RatingHostCallback;

import soltator.web.app.R;

/**
 * A {@link Fragment} that lets the user give a wine a decimal rating inside a bottom sheet.
 */
public class DecimalRatingFragment extends Fragment implements Callback {
    public FragmentDecimalRatingBinding binding;
    public Debouncer timer;
    public ReviewViewModel viewModel;
    public boolean reviewed;
    public LockableBottomSheetBehaviour bottomSheetBehaviour;

    public RatingHostCallback callback;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without RatingHostCallback throws at once.
        if (context instanceof RatingHostCallback) {
            callback = (RatingHostCallback) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decimal_rating, container, false);

        // bind the layout's views, failing with the id of the first required view that is missing
        int id = R.id.add_review;
        Button addReview = (Button) ViewBindings.findChildViewById(view, R.id.add_review);
        if (addReview != null) {
            id = R.id.bottom_sheet;
            ConstraintLayout bottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bottom_sheet);
            if (bottomSheet != null) {
                // The root cast requires the layout's top view to be a CoordinatorLayout.
                CoordinatorLayout root = (CoordinatorLayout) view;
                id = R.id.decimal_rating;
                DecimalRatingView decimalRating = (DecimalRatingView) ViewBindings.findChildViewById(view, R.id.decimal_rating);
                if (decimalRating != null) {
                    id = R.id.rating;
                    Chip rating = (Chip) ViewBindings.findChildViewById(view, R.id.rating);
                    if (rating != null) {
                        id = R.id.rating_circle;
                        // These circle views are only checked for presence; none of them is stored
                        // in the binding.
                        if (ViewBindings.findChildViewById(view, R.id.rating_circle) != null) {
                            id = R.id.rating_circle_background;
                            if (ViewBindings.findChildViewById(view, R.id.rating_circle_background) != null) {
                                id = R.id.rating_circle_height_half_line;
                                if (ViewBindings.findChildViewById(view, R.id.rating_circle_height_half_line) != null) {
                                    id = R.id.rating_label;
                                    TextView ratingLabel = (TextView) ViewBindings.findChildViewById(view, R.id.rating_label);
                                    if (ratingLabel != null) {
                                        id = R.id.what_do_you_think;
                                        TextView whatDoYouThink = (TextView) ViewBindings.findChildViewById(view, R.id.what_do_you_think);
                                        if (whatDoYouThink != null) {
                                            binding = new FragmentDecimalRatingBinding(root, addReview, bottomSheet, decimalRating, rating, ratingLabel, whatDoYouThink);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, so the message names the first missing view; for example,
        // with no rating chip, id is R.id.rating.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.addReview.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 21));

        // bottom sheet
        bottomSheetBehaviour = (LockableBottomSheetBehaviour)BottomSheetBehavior.from(binding.bottomSheet);
        // set initial state as expanded
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);

        // A collapse first records the discard through onReady, then finishes the activity with
        // its shared-element transition.
        bottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onReady();
                    getActivity().supportFinishAfterTransition();
                }
            }

            @Override
            public final void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // A new debouncer is made each time the view is created, replacing any earlier one.
        timer = new Debouncer(600L, new MultiCallback(this, 15));

        Analytics.getInstance().track(AnalyticsEvent.WINE_RATING_SHOW, "Type", "Rating");
        // The view model is obtained for the host activity, not for this fragment.
        viewModel = ReviewViewModelProvider.getInstance().getReviewViewModel(requireActivity());
        // check if previously rated to display text hint
        if (!viewModel.hasPendingChanges && viewModel.userVintage.getValue() != null) {
            // The "you rated it on" hint needs a stored local review; its date is formatted in the
            // medium style of the default locale, and reviewed is set only here.
            if (viewModel.userVintage.getValue().getLocal_review() != null) {
                String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(viewModel.userVintage.getValue().getLocal_review().getCreated_at());
                binding.ratingLabel.setText(getString(R.string.you_rated_it_on, date));
                reviewed = true;
            }
        }
        // A rating above 0 switches the heading to the edit text; a null or zero rating keeps the
        // default.
        if (viewModel.rating.getValue() != null && viewModel.rating.getValue() > 0) {
            binding.whatDoYouThink.setText(R.string.edit_your_review);
        }
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        viewModel.rating.observe(getViewLifecycleOwner(), new com.stripe.android.c_2(this, 16));
        String ratingNote = viewModel.labelText.getValue();

        if (!TextUtils.isEmpty(ratingNote)) {
            // The Java literal yields the regex \r?\n, which matches a real line break. For
            // example, a note of two lines splits into its two lines. A note made only of line
            // breaks splits into an empty array.
            String[] split = ratingNote.split("\\r?\\n");

            // Only the first line of the note becomes the button text, which is then passed to the
            // text formatter.
            if (split.length > 0) {
                binding.addReview.setText(split[0]);
                TextFormatter.getInstance().format(binding.addReview, true);
            }
        }
    }

    @Override
    public final void onComplete() {
        // The style name stays "" and the count 0 when there is no vintage, no style id, or no
        // matching style row.
        int style_ratings_count = 0;
        String style_name = "";
        if (viewModel.vintage.getValue() != null) {
            Long style_id = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            if (style_id != null) {
                WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao2().load(style_id);
                if (wineStyle != null) {
                    style_name = TextUtils.isEmpty(wineStyle.getName()) ? "" : wineStyle.getName();
                    // Looks up the current user's statistics for this style; with no such row, the
                    // count stays 0.
                    UserWineStyle userWineStyle = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder()
                            .where(UserWineStyleDao.Properties.Style_id.eq(style_id),
                                    UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId())).limit(1).unique();
                    style_ratings_count = userWineStyle != null ? userWineStyle.getRatings_count() : 0;
                }
            }
        }
        Analytics.getInstance().track(AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit rating activity");
        // The share, place and price flags are always sent as false here; tasting_note is true
        // only when the label text is non-empty.
        Analytics.getInstance().track(AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", binding.decimalRating.getRating(),
                "rating_string", viewModel.labelText.getValue(),
                "share_fb", false,
                "share_tw", false,
                "share_instagram", false,
                "tasting_note", !TextUtils.isEmpty(viewModel.labelText.getValue()),
                "winestyle", style_name, "winestyle_ratings", style_ratings_count,
                "place_selected", false,
                "price_selected", false);
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onReady() {
        // Also called when the sheet collapses, so a collapse is recorded as a discard.
        Analytics.getInstance().track(AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard rating activity");
    }
}

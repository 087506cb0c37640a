/*
 * Shows the user's own label photo, passed in the arguments as a URI, and beneath it what the user
 * did with that wine. super.onViewCreated reads the "model" argument first, so model is already
 * set when this method continues. For a user vintage that has a scan time, it shows either the
 * scan date with a rate button (no review id stored) or the review date with a see-review link
 * (review found). A review without a note shows its rating as a chip. A review with a note shows
 * the text, with the rating chip set into the first line.
 */
package com.soltator.fragments;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.misc.TextFormatter;

import app.database.AppDatabaseHelper;

import app.market.bands.SuperCardAdapter;

import soltator.web.app.R;

public class UserScanFragment extends VintageBaseFragment {

	public UserScanFragment() {
		super(R.layout.fragment_user_scan);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getArguments() == null) {
			return;
		}
		// Missing arguments or a missing URI leave every scan view as laid out.
		Uri userScan = getArguments().getParcelable("user_labeL_uri");

		if (userScan == null) {
			return;
		}

		ImageView scanImage = view.findViewById(R.id.user_scan);
		TextView actionDate = view.findViewById(R.id.action_date);
		MaterialButton rateButton = view.findViewById(R.id.rate_it_now);
		Chip yourRating = view.findViewById(R.id.your_rating);
		TextView seeReview = view.findViewById(R.id.see_review);
		TextView reviewText = view.findViewById(R.id.review);
		Chip reviewRating = view.findViewById(R.id.review_rating);


        // Picasso applies these in list order: the grey background first, then the white border.
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(PicassoHelper.greyBackgroundTransformation);
        transformations.add(PicassoHelper.whiteBorderTransformation);

        // fit makes Picasso wait until the ImageView is measured, then scales the image to its
        // size, and centerCrop trims whatever overflows.
        Picasso.get()
                .load(userScan)
                .noFade()
                .placeholder(R.drawable.thumbnail_placeholder_square)
                .error(R.drawable.thumbnail_placeholder_square)
                .transform(transformations)
                .fit()
                .centerCrop()
                .into(scanImage, null);


		// model is null when the arguments hold no "model" entry; then only the photo is shown.
		if (model != null) {
			UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(model.userVintageId);
			Review review = AppDatabaseHelper.getReviewDao2().load(model.reviewId);

			// Without a scan time there is no date to show, so the rate and review views stay as
			// laid out.
			if (userVintage == null || userVintage.getScanned_at() == null) {
				return;
			}

			String scannedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(userVintage.getScanned_at());

			// A null review id means the wine was only scanned, so the rate button is offered
			// instead of a rating.
			if (userVintage.getReview_id() == null) {//scan it
				actionDate.setText(getString(R.string.you_scanned_it_on, scannedDate));
				rateButton.setIcon(ReviewViewHelper.getGradientDecimalIcon(getContext()));
				rateButton.setVisibility(View.VISIBLE);
				rateButton.setOnClickListener(new com.facebook.f_2(this, 29));
			} else {
				// If a review id is stored but no review row loads, no date or rating is shown.
				if (review != null) {//review exist
					actionDate.setText(getString(R.string.you_rated_it_on, DateFormat.getDateInstance(DateFormat.MEDIUM).format(review.getCreated_at())));

					seeReview.setVisibility(View.VISIBLE);
					seeReview.setOnClickListener(new com.facebook.internal.k_2(this, 21));

					float rating = review.getRating();
					String ratingText = TextUtils.getRatingString(rating);

					// Null and empty notes are treated alike and take the chip-only path.
					if (android.text.TextUtils.isEmpty(review.getNote())) {
						ColorStateList tint = ReviewViewHelper.getIconTintForRating(rating);
						yourRating.setChipIconTint(tint);
						yourRating.setChipStrokeColor(tint);
						yourRating.setText(ratingText);
						yourRating.setVisibility(View.VISIBLE);
					} else {
						String noteText = review.getNote();

						// Each match of the shared newline pattern is replaced by its first
						// captured group before the text is formatted.
						reviewText.setText(SuperCardAdapter.newlinePattern.matcher(noteText).replaceAll("$1"));

						TextFormatter.getInstance().format(reviewText, false);

						CharSequence sequence = reviewText.getText();
						SpannableString str = new SpannableString(sequence);
						reviewRating.setText(ratingText);
						// Measured without limits to get the chip's natural width before layout.
						// That width plus the converted 4 dp becomes the first-line indent; for
						// example, a 40 px chip and 8 px give 48 px, so the text starts beside the
						// chip.
						reviewRating.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
						float ratingWidth = reviewRating.getMeasuredWidth();
						int margin = (int) (ratingWidth + ViewUtils.dipToPixelNew(getContext(), 4));
						LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(margin, 0);
						// A paragraph span on the first character covers the first paragraph, and
						// with a rest margin of 0 only its first line is indented.
						str.setSpan(leadingMarginSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						reviewText.setText(str);
						reviewText.setVisibility(View.VISIBLE);
						reviewRating.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}

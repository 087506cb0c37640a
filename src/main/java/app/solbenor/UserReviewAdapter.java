/*
 * Binds the current user's reviews as cards for one section of a combined list. Each bind fills
 * rating, note, date, place and price, other-vintage and like/comment views. It looks up the user
 * vintage and user context in the local database to do this. Every view is reset before it is
 * filled, because recycled holders keep the previous review's state. The review list is filled
 * from outside. Its reads are synchronized on this adapter, so writers must hold the same lock, as
 * VintageLogAdapter.setReviews does.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.format.DateStyle;
import app.locale.LocaleProvider;
import app.misc.TextFormatter;
import app.price.PriceFormatter;
import app.ui.ViewActionListener;
import app.ui.WineCardClickListener;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

/**
 * Review cards for one vintage; item count and row order come straight from the reviews list.
 */
public final class UserReviewAdapter extends BaseBinder {
	/**
	 * Reference to listener
	 */
	public final BinderAdapter listener;

	public final FragmentActivity fragmentActivity;
	/**
	 * Owned and mutated by callers; every change to its contents should happen while holding this
	 * adapter's monitor.
	 */
	public final ArrayList<Review> reviews = new ArrayList<>();
	/**
	 * May be null, in which case the other-vintage label is never shown.
	 */
	public final Vintage vintage;

	public UserReviewAdapter(final BinderAdapter listener,
					  final FragmentActivity fragmentActivity,
					  final Vintage vintage) {
		super(listener);
		this.listener = listener;
		this.fragmentActivity = fragmentActivity;
		this.vintage = vintage;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The cast requires holders made by this adapter's onCreateViewHolder.
		final ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
		// Throws IndexOutOfBoundsException if position is not below the list size.
		final Review review = getReview(position);

		reviewViewHolder.profileImage.setOnClickListener(new com.stripe.android.paymentsheet.o_2(reviewViewHolder, 23));

		ReviewViewHelper.setUserNameAndBadge(review.getLocal_id(), null, reviewViewHolder.profileImage, reviewViewHolder.featuredImage);

		// Handle rating
		final String valueStr = TextUtils.getRatingString(review);
		// INVISIBLE rather than GONE keeps the chip's space, so rows with and without a rating
		// line up.
		reviewViewHolder.ratingChip.setVisibility(View.INVISIBLE);
		if (!android.text.TextUtils.isEmpty(valueStr)) {
			reviewViewHolder.ratingChip.setText(valueStr);
			reviewViewHolder.ratingChip.setVisibility(View.VISIBLE);
		}

		// Handle review note
		reviewViewHolder.reviewText.setVisibility(View.GONE);
		if (!android.text.TextUtils.isEmpty(review.getNote())) {
			final String reviewNote = review.getNote().trim();
			reviewViewHolder.reviewText.setText(reviewNote);
			TextFormatter.getInstance().format(reviewViewHolder.reviewText, true);

			reviewViewHolder.reviewText.setVisibility(View.VISIBLE);
		}

		// Handle review date
		reviewViewHolder.daysAgoText.setText("");
		reviewViewHolder.dateLocationText.setText("");
		// Without created_at, the days-ago text and the date/location line stay blank in this
		// bind.
		if (review.getCreated_at() != null) {
			// The days-ago text uses the holder's context and SHORT style, while the date line
			// below uses the application instance overload.
			reviewViewHolder.daysAgoText.setText(TextUtils.getTime(review.getCreated_at(), LocaleProvider.getInstance().getLocale(),
					reviewViewHolder.itemView.getContext(), DateStyle.SHORT));

			// Date and location text
			Long userVintageId = review.getUser_vintage_id();
			Date logDate = review.getCreated_at();
			final String prettyDate = TextUtils.getTime(logDate, LocaleProvider.getInstance().getLocale(),
					CoreApplication.instance);
			// Date-only text is the fallback; it stays when no user vintage is found or it has
			// neither a named place nor a local price.
			reviewViewHolder.dateLocationText.setText(fragmentActivity.getString(R.string.date_location_price_placeholder_for_log_1_light, prettyDate));
			if (userVintageId != null) {
				// Check userVintage for price and place info
				final QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
				final WhereCondition idCondition = UserVintageDao.Properties.Id.eq(userVintageId);
				queryBuilder.where(idCondition, new WhereCondition[0]);
				// Matching on the id gives at most one row; greenDAO's unique returns null when
				// there is none.
				final UserVintage userVintage = (UserVintage) queryBuilder.unique();
				if (userVintage != null) {
					// Priority: a named local price location, then a named place if a local price
					// exists, then a named place alone, then a price alone. Example: a price with
					// no location and place "Bar" takes the second branch and shows date, Bar and
					// price.
					if (userVintage.getLocal_price() != null && userVintage.getLocal_price().getLocal_location() != null && !android.text.TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName())) {
						reviewViewHolder.dateLocationText.setText(fragmentActivity.getString(R.string.date_location_price_placeholder_for_log_4_light, prettyDate, userVintage.getLocal_price().getLocal_location().getName(), PriceFormatter.formatPrice(userVintage)));
					} else if (userVintage.getLocal_price() != null && userVintage.getPlace() != null && !android.text.TextUtils.isEmpty(userVintage.getPlace().getName())) {
						reviewViewHolder.dateLocationText.setText(fragmentActivity.getString(R.string.date_location_price_placeholder_for_log_4_light, prettyDate, userVintage.getPlace().getName(), PriceFormatter.formatPrice(userVintage)));
					} else if (userVintage.getPlace() != null && !android.text.TextUtils.isEmpty(userVintage.getPlace().getName())) {
						reviewViewHolder.dateLocationText.setText(fragmentActivity.getString(R.string.date_location_price_placeholder_for_log_2_light, prettyDate, userVintage.getPlace().getName()));
					} else if (userVintage.getLocal_price() != null) {
						reviewViewHolder.dateLocationText.setText(fragmentActivity.getString(R.string.date_location_price_placeholder_for_log_3_light, prettyDate, PriceFormatter.formatPrice(userVintage)));
					}
				}
			}
		}

		// Other vintages
		reviewViewHolder.otherVintageText.setVisibility(View.GONE);
		if (vintage != null) {
			final String reviewVintage = review.getReview_vintage().getYear();
			// Shown only when the review's year is non-empty and differs from the adapter
			// vintage's year, e.g. vintage 2018 and review 2015.
			if (!vintage.getYear().equals(reviewVintage) && !android.text.TextUtils.isEmpty(reviewVintage)) {
				reviewViewHolder.otherVintageText.setVisibility(View.VISIBLE);
				if ("".equals(reviewVintage)) {
					// Unspecified vintage is empty year field
					reviewViewHolder.otherVintageText
							.setText(fragmentActivity.getString(R.string.unspecified_vintage));
				} else {
					reviewViewHolder.otherVintageText
							.setText(reviewViewHolder.itemView.getContext()
									.getString(R.string.other_vintage, review.getReview_vintage().getYear()));
				}
			}
		}

		// Show like/comment count
		try {
			// Any exception here, including a missing review activity, is swallowed and the bind
			// goes on with whatever values are already loaded.
			review.getReview_activity().refresh();
			review.getReview_activity().getActivityStatistics().refresh();
		} catch (Exception ex) {
			// refresh failures are ignored
		}

		boolean isLiked = false;
		if (review.getReview_activity() != null && review.getReview_activity().getUserContext() != null
				&& review.getReview_activity().getUserContext().getId() != null) {
			// The like state comes from the locally stored user context, not from the review
			// object; a stored like id means liked.
			UserContext userContext = AppDatabaseHelper.getUserContextDao().load(review.getReview_activity().getUserContext().getId());
			if (userContext != null && userContext.getLike_id() != null) {
				isLiked = true;
			}
		}

		// Clearing the listener before setChecked stops the change firing the listener left by the
		// review this holder showed before.
		reviewViewHolder.likesCheckBox.setOnCheckedChangeListener(null);
		reviewViewHolder.likesCheckBox.setChecked(isLiked);
		// Defaults of "0" keep stale counts from a recycled row from showing.
		reviewViewHolder.likesCheckBox.setText("0");
		reviewViewHolder.commentsText.setText("0");

		if (review.getReview_activity() != null && review.getReview_activity().getActivityStatistics() != null) {
			reviewViewHolder.likesCheckBox.setVisibility(View.VISIBLE);
			reviewViewHolder.commentsText.setVisibility(View.VISIBLE);

			final ActivityStatistics activityStatistic = review.getReview_activity().getActivityStatistics();

			reviewViewHolder.likesCheckBox.setText(String.format(LocaleProvider.getInstance().getLocale(), "%d", activityStatistic.getLikes_count()));
			// Attached after setChecked, and only when statistics exist, so the programmatic check
			// change is never reported.
			reviewViewHolder.likesCheckBox.setOnCheckedChangeListener(new ReviewLikeToggleListener(this, review, activityStatistic, reviewViewHolder));
			reviewViewHolder.commentsText.setText(String.format(LocaleProvider.getInstance().getLocale(), "%d", activityStatistic.getComments_count()));

		} else {
			// INVISIBLE keeps the layout stable when there are no statistics.
			reviewViewHolder.likesCheckBox.setVisibility(View.INVISIBLE);
			reviewViewHolder.commentsText.setVisibility(View.INVISIBLE);
		}

		// Comments open only for reviews with an activity id and a rating above 0; a rating of 0
		// leaves the text inert.
		if (review.getActivityId() == null) {
			reviewViewHolder.commentsText.setOnClickListener(null);
		} else {
			final ViewActionListener onCommentClickListener = new ViewActionListener(this, review, 5);
			if (review.getRating() > 0) {
				reviewViewHolder.commentsText.setOnClickListener(onCommentClickListener);
			} else {
				reviewViewHolder.commentsText.setOnClickListener(null);
			}
		}

		// Handle edit comment
		reviewViewHolder.editCommentText.setOnClickListener(new WineCardClickListener(this, review, 8));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {

		final ReviewViewHolder viewHolder = new ReviewViewHolder(com.stripe.android.a_2.f(parent, R.layout.current_user_review_item, parent, false));
		// Set once per holder at creation; the listener receives the holder rather than a review.
		viewHolder.itemView.setOnClickListener(new ReviewClickListener(this, viewHolder));
		return viewHolder;
	}

	public static final class ReviewViewHolder extends RecyclerView.ViewHolder {
		public final TextView reviewText;
		public final ImageView profileImage;
		public final ImageView featuredImage;
		public final TextView daysAgoText;
		public final Chip ratingChip;
		public final TextView dateLocationText;
		public final TextView otherVintageText;
		public final TextView commentsText;
		public final CheckBox likesCheckBox;
		public final TextView editCommentText;

		public ReviewViewHolder(final View itemView) {
			super(itemView);
			ratingChip = itemView.findViewById(R.id.rating);
			reviewText = itemView.findViewById(R.id.review);
			daysAgoText = itemView.findViewById(R.id.days_ago);
			dateLocationText = itemView.findViewById(R.id.date_place);
			otherVintageText = itemView.findViewById(R.id.other_vintage);
			likesCheckBox = itemView.findViewById(R.id.likes);
			commentsText = itemView.findViewById(R.id.comments);
			editCommentText = itemView.findViewById(R.id.edit_comment_txt);
			featuredImage = itemView.findViewById(R.id.featured_image_view);
			profileImage = itemView.findViewById(R.id.profile_image);

			itemView.findViewById(R.id.divider);
		}
	}

	@Override
	public synchronized int getItemCount() {
		return reviews.size();
	}

	public synchronized Review getReview(final int index) {
		return reviews.get(index);
	}
}

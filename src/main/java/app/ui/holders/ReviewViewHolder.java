/*
 * Shows one review in a RecyclerView row. The constructor looks up each child view of the
 * review_new layout, wraps them in a ReviewBinding, and throws if any is absent. bind reloads the
 * review from the local database by its local id, falling back to the passed object and recording
 * a non-fatal report if the row is gone. It then fills the other-vintage label, note, rating, like
 * and comment counts, date, listeners and translate link, resetting each view first because a
 * holder is reused for different reviews. The listeners receive this holder, so they can reach the
 * public binding and activity fields.
 */
package app.ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import app.format.DateStyle;
import app.locale.LocaleProvider;
import app.misc.LanguageUtils;
import app.misc.TextFormatter;
import app.ui.binding.ReviewBinding;
import app.ui.clicks.ViewClickListener;
import viewutils.ViewFinder;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.databinding.DividerBinding;

import soltator.web.app.R;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE = 0;

    /**
     * Built once in the constructor and never replaced, so each bind call rewrites the same views.
     */
    public final ReviewBinding binding;

    public final AppCompatActivity activity;
    /**
     * Always SHORT, because the constructor sets it and nothing else writes it; bind passes it
     * when formatting the creation date.
     */
    public final DateStyle dateStyle;

    public ReviewViewHolder(AppCompatActivity activity, ViewGroup parent) {
        super(com.stripe.android.a_2.f(parent, R.layout.review_new, parent, false));
        this.dateStyle = DateStyle.SHORT;
        View view = itemView;
        // id always holds the resource id of the view being looked up, so the exception at the end
        // names the first missing view. For example, if alias and comments exist but divider does
        // not, id is R.id.divider when the chain falls through.
        int id = R.id.alias;
        TextView alias = (TextView) ViewFinder.findChildViewById(view, R.id.alias);
        if (alias != null) {
            id = R.id.comments;
            TextView comments = (TextView) ViewFinder.findChildViewById(view, R.id.comments);
            if (comments != null) {
                id = R.id.divider;
                View divider = ViewFinder.findChildViewById(view, R.id.divider);
                if (divider != null) {
                    DividerBinding dividerBinding = DividerBinding.bind(divider);
                    id = R.id.extra;
                    TextView extra = (TextView) ViewFinder.findChildViewById(view, R.id.extra);
                    if (extra != null) {
                        id = R.id.featured_image_view;
                        ImageView featuredImageView = (ImageView) ViewFinder.findChildViewById(view, R.id.featured_image_view);
                        if (featuredImageView != null) {
                            id = R.id.likes;
                            CheckBox likes = (CheckBox) ViewFinder.findChildViewById(view, R.id.likes);
                            if (likes != null) {
                                id = R.id.other_vintage;
                                TextView otherVintage = (TextView) ViewFinder.findChildViewById(view, R.id.other_vintage);
                                if (otherVintage != null) {
                                    id = R.id.profile;
                                    RelativeLayout profile = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.profile);
                                    if (profile != null) {
                                        id = R.id.profile_image;
                                        ImageView profileImage = (ImageView) ViewFinder.findChildViewById(view, R.id.profile_image);
                                        if (profileImage != null) {
                                            id = R.id.rating;
                                            Chip rating = (Chip) ViewFinder.findChildViewById(view, R.id.rating);
                                            if (rating != null) {
                                                id = R.id.review;
                                                TextView review = (TextView) ViewFinder.findChildViewById(view, R.id.review);
                                                if (review != null) {
                                                    id = R.id.translate;
                                                    TextView translate = (TextView) ViewFinder.findChildViewById(view, R.id.translate);
                                                    if (translate != null) {
                                                        this.binding = new ReviewBinding((RelativeLayout) view, alias, comments, dividerBinding, extra, featuredImageView, likes, otherVintage, profileImage, rating, review, translate);
                                                        this.activity = activity;
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * isLast only controls the divider. vintage is the vintage the list is shown for: its year is
     * compared with the review's vintage year, and its id goes into the crash report.
     */
    public final void bind(final Review review, final boolean isLast, final Vintage vintage) {
        // Reload the review from the database
        Review _review = AppDatabaseHelper.getReviewDao2().load(review.getLocal_id());
        // When the database has no row for this local id, three custom keys and a non-fatal
        // exception are recorded, and binding goes on with the review as passed in.
        if (_review == null) {
            CrashReporter.getInstance().setCustomKey("vintageId", vintage.getId());
            CrashReporter.getInstance().setCustomKey("reviewId", review.getId());
            CrashReporter.getInstance().setCustomKey("reviewLocalId", review.getLocal_id());
            CrashReporter.getInstance().recordException(new Throwable("Review is null on trying to reload"));
            _review = review;
        }
        // Hidden first so a recycled row does not keep a label from an earlier review. It is shown
        // only when the review's vintage year is non-empty and differs from the vintage year. For
        // example, a 2016 review on a 2015 vintage shows other_vintage with 2016.
        this.binding.otherVintage.setVisibility(View.GONE);
        if (_review.getReview_vintage() != null) {
            final String year = _review.getReview_vintage().getYear();
            final String vintageYear = vintage.getYear();
            if (!vintageYear.equals(year) && !TextUtils.isEmpty(year)) {
                this.binding.otherVintage.setVisibility(View.VISIBLE);
                this.binding.otherVintage.setText(activity.getString(R.string.other_vintage, _review.getReview_vintage().getYear()));
            }
        }

        // An empty or null note hides the text view entirely. Otherwise the note is set and then
        // passed to TextFormatter, so the formatter works on the text already in place.
        if (TextUtils.isEmpty(_review.getNote())) {
            this.binding.review.setVisibility(View.GONE);
        } else {
            this.binding.review.setVisibility(View.VISIBLE);
            this.binding.review.setText(_review.getNote());
            TextFormatter.getInstance().format(this.binding.review, false);
        }

        this.binding.rating.setText(com.soltator.views.TextUtils.getRatingString(_review));

        // Counts as liked only when the activity, its user context and a like id are all present.
        // Any null along that chain means not liked.
        boolean liked = _review.getReview_activity() != null && _review.getReview_activity().getUserContext() != null && _review.getReview_activity().getUserContext().getLike_id() != null;

        // Defaults for a row without statistics. The tag is the Integer 0, matching the numeric
        // count stored in the tag below.
        this.binding.likes.setChecked(liked);
        this.binding.likes.setTag(0);
        this.binding.likes.setText("0");
        this.binding.comments.setText("0");

        this.binding.likes.setVisibility(View.GONE);
        this.binding.comments.setVisibility(View.GONE);
        // Both counters are shown only when activity statistics exist; otherwise they stay hidden
        // with the "0" defaults.
        if (_review.getReview_activity() != null && _review.getReview_activity().getActivityStatistics() != null) {
            this.binding.likes.setVisibility(View.VISIBLE);
            this.binding.comments.setVisibility(View.VISIBLE);
            final ActivityStatistics activityStatistics = _review.getReview_activity().getActivityStatistics();
            final int likes_count = activityStatistics.getLikes_count();
            // The like count is formatted with the app locale's digits, and the same count is kept
            // as an Integer tag. The comment count uses String.valueOf, so it is not
            // locale-formatted.
            this.binding.likes.setText(String.format(LocaleProvider.getInstance().getLocale(), "%d", likes_count));
            this.binding.likes.setTag(likes_count);
            this.binding.comments.setText(String.valueOf(activityStatistics.getComments_count()));
            this.binding.likes.setChecked(liked);
        }

        // The empty string clears a date left by a previously bound review when this one has no
        // creation time.
        if (_review.getCreated_at() != null) {
            this.binding.extra.setText(com.soltator.views.TextUtils.getTime(_review.getCreated_at(), LocaleProvider.getInstance().getLocale(), activity, dateStyle));
        } else {
            this.binding.extra.setText("");
        }

        // The comments view and the whole row get the same listener only when the review has an
        // activity id. The review text's movement method and key listener are cleared only on this
        // branch.
        if (_review.getActivityId() != null) {
            final View.OnClickListener clickListener = new com.stripe.android.view.m_2(this, _review, 20);
            this.binding.review.setMovementMethod(null);
            this.binding.review.setKeyListener(null);
            this.binding.comments.setOnClickListener(clickListener);
            this.itemView.setOnClickListener(clickListener);

        } else {
            // Listeners are removed so a recycled row cannot fire one built for another review.
            this.binding.comments.setOnClickListener(null);
            this.itemView.setOnClickListener(null);
        }
        Long reviewUserId = review.getLocal_id();
        final ReviewBinding reviewBinding = this.binding;
        ReviewViewHelper.setUserNameAndBadge(reviewUserId, reviewBinding.alias, reviewBinding.profileImage, reviewBinding.featuredImageView);

        this.binding.likes.isChecked();

        // Set on every bind with the reloaded review, replacing the listener from any earlier
        // bind.
        this.binding.likes.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, _review, 21));

        // One listener instance is shared by the alias and the profile image, so both react the
        // same way.
        View.OnClickListener openUserPage = new ViewClickListener(this, _review, 27);
        this.binding.alias.setOnClickListener(openUserPage);
        this.binding.profileImage.setOnClickListener(openUserPage);

        this.binding.translate.setVisibility(View.GONE);

        // The translate link appears only when the review's language is in the supported list,
        // that language is non-empty, and there is a note to translate.
        if (LanguageUtils.isLanguageAvailable(LanguageUtils.getSupportedLanguages(), _review.getLanguage())
                && !TextUtils.isEmpty(_review.getLanguage())
                && !TextUtils.isEmpty(_review.getNote())) {
            this.binding.translate.setVisibility(View.VISIBLE);
            this.binding.translate.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, _review, 24));
        }

        // INVISIBLE keeps the divider's space in the layout. Every row except the last then shows
        // it.
        this.binding.divider.divider.setVisibility(View.INVISIBLE);
        if (!isLast) this.binding.divider.divider.setVisibility(View.VISIBLE);
    }
}

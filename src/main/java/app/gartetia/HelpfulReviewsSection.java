/*
 * Collapsible single-row section that shows up to four reviews from its public list, an
 * empty-state text, a show-all control and an add-review button. Its static bindReviews builds one
 * freshly inflated row per review for any container, and FriendsReviewsSection uses it too.
 * bindReviews reloads each review from the local greenDAO database and fills rating, text, likes,
 * comments, date and author. It wires comment, like, profile and translate clicks through the
 * host, then pins the container's parent to its measured height. bindViewHolder resets the holder,
 * picks a branch by list size and hides add-review when the user vintage already has a local
 * review.
 */
package app.gartetia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.browse.ClickRouter;
import app.database.AppDatabaseHelper;
import app.format.DateStyle;
import app.events.CheckboxEvent;
import app.locale.LocaleProvider;
import app.misc.ActivityResultHelper;
import app.misc.LanguageUtils;
import app.misc.TextFormatter;
import app.navigation.ActivityLauncher;
import network.NetworkUtils;
import app.profile.ClickHandler;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public class HelpfulReviewsSection extends CollapsibleSection implements TitleProvider {
    /**
     * bindReviews casts this to ActivityScrollHelper in its comment, profile and translate clicks,
     * so it must be one or those clicks throw ClassCastException.
     */
    public final ReviewHost host;
    /**
     * Local vintage id, unboxed on every bind, so it must be set first; it is used both to count
     * stored reviews and to look up the vintage year.
     */
    public Long vintageLocalId;
    /**
     * Set through setUserVintage; null skips the add-review check.
     */
    public Long userVintageLocalId;
    public List<Review> reviews;
    public static final int NO_INDEX = 0;
    public Long unusedVintageId;

    @Override
    public final void onExpand() {}
    public HelpfulReviewsSection(BinderAdapter concatAdapter, ReviewHost host) {
        super(concatAdapter);
        this.host = host;
    }

    @Override
    public int getTitleResId(Integer itemCount2) {
        return R.string.helpful;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpfulReviewsViewHolder vh = (HelpfulReviewsViewHolder) holder;

        long vintageId = vintageLocalId;
        List<Review> reviews = this.reviews;

        // Recycled holders keep old review rows and visibilities, so both are reset first.
        vh.reviewItems.removeAllViews();
        vh.rareWineText.setVisibility(View.GONE);
        vh.showAll.setVisibility(View.GONE);
        vh.addReview.setVisibility(View.VISIBLE);

        // With no reviews the rare-wine text is shown. Its wording depends on connectivity and on
        // how many stored rows match both the UserId condition and this vintage id.
        if (reviews.size() == 0) {
            vh.rareWineText.setVisibility(View.VISIBLE);

            QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
            WhereCondition condition = android.support.v4.media.a_2.n(ReviewDao.Properties.UserId);
            WhereCondition[] moreConditions = {ReviewDao.Properties.VintageId.eq(vintageId)};
            queryBuilder.where(condition, moreConditions);
            long reviewsCount = queryBuilder.count();

            // Offline takes precedence over the count; a count of exactly 1 gives the
            // first-to-rate text, and any other count leaves the text unchanged here.
            if (!NetworkUtils.isConnected()) {
                vh.rareWineText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
            } else if (reviewsCount == 1) {
                vh.rareWineText.setText(R.string.youre_the_first_one_to_rate_this_wine);
            }
        } else if (reviews.size() >= 5) {
            vh.rareWineText.setVisibility(View.GONE);
            bindReviews(host, vh.reviewItems, reviews.subList(0, 4), vintageId);
            vh.showAll.setVisibility(View.VISIBLE);
        } else {
            vh.rareWineText.setVisibility(View.GONE);
            bindReviews(host, vh.reviewItems, reviews, vintageId);
        }

        vh.showAll.setOnClickListener(new ClickRouter(this, 18));
        vh.addReview.setOnClickListener(new ClickHandler(this, 24));

        // Same check as in FriendsReviewsSection: a UserVintage with a stored local review hides
        // add-review.
        if (userVintageLocalId != null) {
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            WhereCondition condition = UserVintageDao.Properties.Local_id.eq(userVintageLocalId);
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(condition, moreConditions);
            UserVintage userVintage = (UserVintage) queryBuilder.unique();
            if (userVintage != null && userVintage.getLocal_review() != null) {
                vh.addReview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.helpful_reviews_layout, parent, false);
        return new HelpfulReviewsViewHolder(view);
    }

    public final void setUserVintage(UserVintage userVintage) {
        // Keeps only the local id; null clears it so the next bind skips the lookup.
        this.userVintageLocalId = userVintage != null? userVintage.getLocal_id() : null;
    }

    public static final class HelpfulReviewsViewHolder extends RecyclerView.ViewHolder {
        public TextView rareWineText;
        public ViewGroup reviewItems;
        public ViewGroup showAll;
        public TextView addReview;

        public HelpfulReviewsViewHolder(View view) {
            super(view);
            rareWineText = view.findViewById(R.id.rare_wine);
            reviewItems = view.findViewById(R.id.review_items);
            showAll = view.findViewById(R.id.show_all);
            addReview = view.findViewById(R.id.add_review);
        }
    }

    /**
     * Requires reviewItemsLayout to have a ViewGroup parent, and host to be an
     * ActivityScrollHelper for the comment, profile and translate clicks. Rows are added to
     * whatever the layout already holds, so callers clear it first, as both sections do.
     */
    public static void bindReviews(final ReviewHost host, ViewGroup reviewItemsLayout, List<Review> reviews, Long vintageLocalId) {
        // Ends up as the divider of the last row added, which is hidden after the loop.
        View divider = null;
        // Insert position for the next row; rows take positions 0, 1, 2 in list order, ahead of
        // any children the layout already had.
        int index = 0;
        Set<String> supportedLanguages = LanguageUtils.getSupportedLanguages();
        String reviewVintage;
        // Year of this vintage, or null when no row has this local id, which turns off the
        // other-vintage label.
        Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageLocalId);
        if(vintage != null) {
            reviewVintage = vintage.getYear();
        } else {
            reviewVintage = null;
        }
        for (Review reviewItem : reviews) {
            // Null entries are skipped without using an insert position.
            if (reviewItem == null) {
                continue;
            }
            // Reload the review from the database instead of using the cached entity.
            AppDatabaseHelper.getReviewDao2().detach(reviewItem);
            // From here on, loaded supplies the displayed data; reviewItem is used only for its
            // local id.
            final Review loaded = AppDatabaseHelper.getReviewDao2().load(reviewItem.getLocal_id());

            // With no row for this id, a warning is logged and the whole method returns, so later
            // reviews, the divider hiding and the height pinning are skipped.
            if (loaded == null) {
                Log.w("g", "Review was null");
                ha.f_2.a().c(new Throwable("Review was null"));
                return;
            }

            ViewGroup reviewView = (ViewGroup) com.stripe.android.a_2.f(reviewItemsLayout, R.layout.review_new, reviewItemsLayout, false);

            TextView reviewTextView = reviewView.findViewById(R.id.review);
            TextView otherVintage = reviewView.findViewById(R.id.other_vintage);
            TextView ratingChip = (Chip) reviewView.findViewById(R.id.rating);
            ImageView userImage = reviewView.findViewById(R.id.profile_image);
            ImageView featuredImageView = reviewView.findViewById(R.id.featured_image_view);
            TextView alias = reviewView.findViewById(R.id.alias);
            TextView translate = reviewView.findViewById(R.id.translate);
            TextView date = reviewView.findViewById(R.id.extra);
            final CheckBox likedCheckBox = reviewView.findViewById(R.id.likes);
            TextView comments = reviewView.findViewById(R.id.comments);
            divider = reviewView.findViewById(R.id.divider);

            if(loaded.getReview_vintage() != null) {
                String thisReviewVintage = loaded.getReview_vintage().getYear();
                // The label appears only when both years are known and differ, such as vintage
                // "2015" with a review of "2016"; rows are freshly inflated, so otherwise it keeps
                // the layout's visibility.
                if (reviewVintage != null && !reviewVintage.equals(thisReviewVintage) && !TextUtils.isEmpty(thisReviewVintage)) {
                    otherVintage.setVisibility(View.VISIBLE);
                    otherVintage.setText(CoreApplication.instance.getString(R.string.other_vintage, loaded.getReview_vintage().getYear()));
                }
            }

            String review = loaded.getNote();
            reviewTextView.setText(review);
            TextFormatter.getInstance().format(reviewTextView, false);

            ratingChip.setText(com.soltator.views.TextUtils.getRatingString(loaded));
            if(loaded.getReview_activity() != null && loaded.getReview_activity().getActivityStatistics() != null) {
                ActivityStatistics statistics = loaded.getReview_activity().getActivityStatistics();
                int likesCount = statistics.getLikes_count();

                // Likes are printed with the app locale's digits; the tag keeps the raw count, and
                // is 0 when there are no statistics.
                likedCheckBox.setText(String.format(LocaleProvider.getInstance().getLocale(),"%d",likesCount));
                likedCheckBox.setTag(likesCount);
                comments.setText(String.valueOf(statistics.getComments_count()));

                Activity activity2 = loaded.getReview_activity();
                boolean liked =  false;
                // Liked means the stored UserContext for this activity has a like id; a missing
                // context or like id leaves the box unchecked.
                if (activity2.getUserContext()!= null) {
                    UserContext userContext = AppDatabaseHelper.getUserContextDao2().load(activity2.getUserContext().getId());
                    if (userContext != null && userContext.getLike_id() != null) {
                        liked = true;
                    }
                }
                likedCheckBox.setChecked(liked);
            } else {
                likedCheckBox.setTag(0);
                likedCheckBox.setVisibility(View.GONE);
                comments.setVisibility(View.GONE);
            }

            date.setText(com.soltator.views.TextUtils.getTime(loaded.getCreated_at(), LocaleProvider.getInstance().getLocale(), date.getContext(), DateStyle.SHORT));
            ReviewViewHelper.setUserNameAndBadge(reviewItem.getLocal_id(), alias, userImage, featuredImageView);

            if (loaded.getActivityId() != null) {
                // Tapping either the comment count or the whole row opens the comment feed for the
                // review's activity id; without an activity id both listeners are cleared.
                View.OnClickListener viewCommentClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extras = new Bundle();
                        extras.putLong("activity_id", loaded.getActivityId());
                        ((ActivityScrollHelper) host).startForResult(CommentFeedActivity.class, extras, 2004);
                    }
                };
                comments.setOnClickListener(viewCommentClickListener);
                reviewView.setOnClickListener(viewCommentClickListener);
            } else {
                comments.setOnClickListener(null);
                reviewView.setOnClickListener(null);
            }

            likedCheckBox.isChecked();

            likedCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityResultHelper.execute(view.getContext(), new CheckboxEvent(likedCheckBox, view, loaded, 4));
                }
            });

            View.OnClickListener profileClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is read at click time from the reloaded review.
                    Long userId = loaded.getUserId();
                    ActivityScrollHelper activity = (ActivityScrollHelper) host;
                    Objects.requireNonNull(activity);
                    ActivityLauncher.openUserProfile(activity, userId);
                }
            };
            alias.setOnClickListener(profileClickListener);
            userImage.setOnClickListener(profileClickListener);

            // Translate stays hidden unless the review's language is non-empty and supported and
            // the review has note text.
            if (!LanguageUtils.isLanguageAvailable(supportedLanguages, loaded.getLanguage())
                    || TextUtils.isEmpty(loaded.getLanguage())
                    || TextUtils.isEmpty(loaded.getNote())) {
            } else {
                translate.setVisibility(View.VISIBLE);
                translate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                        int[] location = new int[2];
                        v.getLocationInWindow(location);

                        // The translation popup is anchored below the horizontal center of the button.
                        Bundle args = new Bundle();
                        args.putString("BUNDLE_KEY_TEXT_TO_TRANSLATE", loaded.getNote());
                        args.putString("BUNDLE_KEY_FROM", loaded.getLanguage());
                        // For a button at window x 100 with left padding 8 and width 60, the
                        // anchor left is 100 - 8 + 30 = 122; the anchor height adds top padding to
                        // height.
                        args.putInt("BUNDLE_KEY_ANCHOR_LEFT", (location[0] - v.getPaddingLeft()) + (v.getWidth() / 2));
                        args.putInt("BUNDLE_KEY_ANCHOR_TOP", location[1]);
                        args.putInt("BUNDLE_KEY_ANCHOR_HEIGHT", v.getPaddingTop() + v.getHeight());
                        // This assignment compiles only because ActivityScrollHelper is a Context
                        // type, so the host itself starts the translation screen.
                        Context context = (ActivityScrollHelper) host;
                        Objects.requireNonNull(context);
                        Intent intent = new Intent(context, TranslationActivity.class);
                        intent.putExtras(args);
                        context.startActivity(intent);
                    }
                });
            }
            reviewItemsLayout.addView(reviewView, index);
            index++;
        }
        // Null when no row was added, as with an empty list.
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        // Pin the parent's height to its measured height after the first layout pass.
        final ViewGroup parent = (ViewGroup)reviewItemsLayout.getParent();
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself on the first callback makes the pin happen once per bindReviews
                // call.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // The parent's layout height becomes a fixed pixel value instead of whatever it
                // was before.
                params.height = parent.getMeasuredHeight();
                parent.requestLayout();
            }
        });
    }
}

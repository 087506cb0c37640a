/*
 * Collapsible single-row section that shows the reviews in its public list, built by
 * HelpfulReviewsSection.bindReviews, or an empty-state message with a find-friends control. Each
 * bind clears and refills the holder and picks the empty-state text by network state. It also sets
 * the three click listeners again. When localVintageId is set, it hides the add-review button if
 * the stored user vintage already has a local review.
 */
package app.gartetia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.browse.ActionClickListener;
import app.browse.ClickDispatcher;
import app.database.AppDatabaseHelper;
import network.NetworkUtils;
import app.profile.ViewClickHandler;
import app.user.BackendUserStore;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public final class FriendsReviewsSection extends CollapsibleSection implements TitleProvider {
    public final ReviewHost navigator;
    public List<Review> reviews;
    public static final int NO_INDEX = 0;
    /**
     * Unboxed to a long on every bind, so it must be set before binding or a NullPointerException
     * follows.
     */
    public Long vintageId;
    /**
     * Local id of the UserVintage row to check; null skips the add-review check.
     */
    public Long localVintageId;

    public FriendsReviewsSection(BinderAdapter concatAdapter, ReviewHost navigator) {
        super(concatAdapter);
        this.navigator = navigator;
    }

    @Override
    public final void onExpand() {}

    @Override
    public final int getTitleResId(Integer itemCount2) {
        return R.string.friends;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendsReviewsViewHolder vh = (FriendsReviewsViewHolder) holder;

        long vintageId = this.vintageId;
        List<Review> reviews = this.reviews;

        // The holder may be recycled, so review rows from an earlier bind are removed before new
        // ones are added.
        vh.reviewItems.removeAllViews();

        vh.findFriends.setVisibility(View.GONE);
        vh.noneRatedText.setVisibility(View.GONE);
        vh.notConnectedText.setVisibility(View.GONE);
        vh.showAll.setVisibility(View.GONE);
        vh.addReview.setVisibility(View.VISIBLE);

        User user = BackendUserStore.currentUser();
        if (user.getUserStatistics() != null)  {
            user.getUserStatistics().getFollowings_count();
        }

        // Four cases follow. No reviews and a positive followings count shows the none-rated text.
        // No reviews otherwise, including missing statistics, shows the not-connected text. 1 to 4
        // reviews are all shown. 5 or more show the first four and the show-all control, so 7
        // reviews give 4 rows.
        if (reviews.isEmpty() && user.getUserStatistics() != null && user.getUserStatistics().getFollowings_count() > 0) {
            vh.noneRatedText.setVisibility(View.VISIBLE);
            vh.findFriends.setVisibility(View.VISIBLE);
        } else if (reviews.isEmpty()) {
            vh.notConnectedText.setVisibility(View.VISIBLE);
            vh.findFriends.setVisibility(View.VISIBLE);
        } else if (reviews.size() < 5) {
            HelpfulReviewsSection.bindReviews(navigator, vh.reviewItems, reviews, vintageId);
        } else if (reviews.size() >= 5) {
            vh.showAll.setVisibility(View.VISIBLE);
            HelpfulReviewsSection.bindReviews(navigator, vh.reviewItems, reviews.subList(0, 4), vintageId);
        }

        // Only one of these two texts is visible at a time; both get the no-internet message when
        // the list is empty and NetworkUtils.isConnected returns false.
        if (reviews.isEmpty() && !NetworkUtils.isConnected()) {
            vh.noneRatedText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
            vh.notConnectedText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
        } else {
            vh.noneRatedText.setText(R.string.none_have_rated);
            vh.notConnectedText.setText(R.string.you_are_not_connected);
        }

        // Set again on every bind, replacing any listener left on a recycled holder.
        vh.showAll.setOnClickListener(new ViewClickHandler(this, 24));
        vh.findFriends.setOnClickListener(new ActionClickListener(this, 16));
        vh.addReview.setOnClickListener(new ClickDispatcher(this, 15));

        // Hide "add review" once the user has reviewed this vintage.
        if (localVintageId != null) {
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            WhereCondition condition = UserVintageDao.Properties.Local_id.eq(localVintageId);
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(condition, moreConditions);
            // greenDAO's unique returns null when no row matches and throws when more than one
            // does.
            UserVintage userVintage = (UserVintage) queryBuilder.unique();
            // A stored local review hides the button; without a matching row it stays visible from
            // the reset above.
            if (userVintage != null && userVintage.getLocal_review() != null) {
                vh.addReview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.friends_reviews_layout, parent, false);
        return new FriendsReviewsViewHolder(view);
    }

    public final class FriendsReviewsViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup reviewItems;
        public ViewGroup showAll;
        public TextView addReview;
        public ViewGroup findFriends;
        public TextView notConnectedText;
        public TextView noneRatedText;

        public FriendsReviewsViewHolder(View view) {
            super(view);
            reviewItems = view.findViewById(R.id.review_items);
            showAll = view.findViewById(R.id.show_all);
            addReview = view.findViewById(R.id.add_review);
            findFriends = view.findViewById(R.id.find_friends);
            notConnectedText = view.findViewById(R.id.you_are_not_connected);
            noneRatedText = view.findViewById(R.id.none_have_rated);
        }
    }

}

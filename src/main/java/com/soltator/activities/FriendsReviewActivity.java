/*
 * Lists friend reviews of one wine vintage in a RecyclerView, adding a footer row when a database
 * query finds no stored review for this vintage. onCreate loads the Vintage from the VINTAGE_ID
 * extra and, when USER_VINTAGE_ID is given, a UserVintage; it finishes at once if the vintage is
 * missing. It then builds the subtitle from the wine name and year, preferring the user's local
 * corrections. ReviewAdapter takes its reviews from ReviewCache and counts matching database rows
 * to decide whether the footer shows, and onActivityResult redraws or reloads it when another
 * screen returns OK.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabaseHelper;
import app.misc.LanguageUtils;
import app.ui.ListItemClickListener;
import holders.FooterViewHolder;
import app.ui.holders.ReviewViewHolder;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Set;

import android.support.v4.media.QueryConditions;
import reviews.ReviewCache;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class FriendsReviewActivity extends BaseActivity {

    public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * When false, getItemCount adds one footer row after the reviews.
         */
        public boolean hasReviews;
        public List<Review> reviews;
        public Set<String> tags;

        public ReviewAdapter() {
            loadReviews();
        }

        public final void loadReviews() {
            // The displayed reviews come from ReviewCache for the vintage's wine id, separately
            // from the database count below.
            reviews = ReviewCache.getFriendReviews(vintage.getWine_id(), Integer.MAX_VALUE);

            QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao().queryBuilder();
            queryBuilder.where(android.support.v4.media.a_2.n(ReviewDao.Properties.UserId), new WhereCondition[0]);

            // Matches reviews by the user vintage id when one exists, otherwise by a condition
            // built from the vintage on VintageId.
            if (userVintage != null && userVintage.getId() != null) {
                queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()));
            } else {
                queryBuilder.where(QueryConditions.forVintage(vintage, ReviewDao.Properties.VintageId));
            }

            // Only the count is needed; no rows are loaded for display.
            hasReviews = queryBuilder.count() != 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The last review is flagged for its holder, and the vintage is passed along for
            // binding.
            if (holder instanceof ReviewViewHolder) {
                Review review = reviews.get(position);
                ((ReviewViewHolder) holder).bind(review, position == reviews.size() - 1, vintage);

            } else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).itemView.setOnClickListener(
                        new ListItemClickListener(holder, userVintage, vintage, 2));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new FooterViewHolder(parent);
            } else {
                return new ReviewViewHolder(FriendsReviewActivity.this, parent);
            }
        }

        @Override
        public final int getItemCount() {
            // Example: 3 cached reviews and a zero count give 4 items, with index 3 as the footer.
            // With a non-zero count there are 3 items, and the footer position is never reached.
            return reviews.size() + (hasReviews ? 0 : 1);
        }

        @Override
        public final int getItemViewType(int position) {
            // Only the position just past the last review is the footer type 1; every other
            // position is a review.
            if (position == reviews.size()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public UserVintage userVintage;
    public Vintage vintage;
    public RecyclerView recyclerView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2004 only redraws the current rows, while code 2000 reloads from the cache and
        // database first.
        if (requestCode == 2004) {
            if (resultCode == RESULT_OK) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                ReviewAdapter adapter = (ReviewAdapter) recyclerView.getAdapter();
                adapter.loadReviews();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_reviews_activity);

        // Intent extras
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0l);

        // userVintage stays null when the extra is absent, and unique() gives null when no row has
        // that id.
        if (getIntent().hasExtra("USER_VINTAGE_ID")) {
            long userVintageId = getIntent().getLongExtra("USER_VINTAGE_ID", 0l);
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId), new WhereCondition[0]);
            userVintage = (UserVintage) queryBuilder.unique();
        }

        // Because we can bind to vintage or userVintage onBindViewHolder,
        // we need to load up vintage
        this.vintage = AppDatabaseHelper.getVintageDao().load(vintageId);

        // The list cannot be built without the vintage, so the activity closes without setting up
        // views.
        if (vintage == null) {
            Log.w("FriendsReviewActivity", "wine is required to load the reviews");
            supportFinishAfterTransition();
            return;
        }

        // Setup action bar

        String wineName = (userVintage != null && userVintage.getLocal_corrections() != null &&
                !TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) ? userVintage.getLocal_corrections().getVintage_year()
                : vintage.getYear();
        // The corrected wine name is used when it is non-empty; otherwise the local wine's name is
        // used, and null when there is none.
        String name = (userVintage != null && userVintage.getLocal_corrections() != null &&
                !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) ? userVintage.getLocal_corrections().getWine_name()
                : vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null;

        // Only a non-empty year is combined with the name through b_2.g.
        if (!TextUtils.isEmpty(wineName)) {
            name = android.support.v4.media.b_2.g(name, " ", wineName);
        }

        // The action bar may be absent, so the subtitle and typeface are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(name);
            ViewUtils.setActionBarTypeface(FriendsReviewActivity.this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter constructor already loads the reviews; tags are set afterwards, followed by
        // a redraw.
        ReviewAdapter adapter = new ReviewAdapter();
        adapter.tags = LanguageUtils.getSupportedLanguages();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

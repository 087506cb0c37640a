/*
 * Shows a horizontal list of taste keywords above a vertical list of reviews of one vintage, each
 * backed by an adapter nested in this activity. onCreate builds both lists, then calls
 * updateReviews with every keyword passed in. updateReviews joins the keyword names into a
 * comma-separated filter and asks restApi for the vintage's reviews, up to REVIEWS_LIMIT. A
 * successful answer replaces the review adapter's list and refreshes it. Keyword rows send taps to
 * SwitchingClickListener with the keyword adapter that holds the selected set. Review rows send
 * taps to listener classes that receive the adapter or holder and the review.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.CampaignActionClickListener;
import app.ui.ListItemClickListener;
import app.ui.SwitchingClickListener;
import app.ui.WineCardClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The reviews of a vintage ("vintage_id" extra) that mention its taste keywords ("keywords"
 * extra): tapping a keyword narrows the reviews to the selected ones, a review opens its
 * comments, its author opens the profile.
 */
public class ReviewsByTasteActivity extends BaseFragmentActivity {
    /**
     * Sent as the limit argument of every review request.
     */
    public static final int REVIEWS_LIMIT = 50;

    public long vintageId;
    public ReviewBackend selectedReview;
    public KeywordAdapter keywordAdapter;
    public ReviewClickHandler reviewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_by_taste);
        vintageId = getIntent().getLongExtra("vintage_id", 0L);
        // The extra is read as a serialized ArrayList; when it is absent, null is replaced by an
        // empty list on the next line.
        ArrayList<FlavorKeyword> keywords = (ArrayList<FlavorKeyword>) getIntent().getSerializableExtra("keywords");
        keywordAdapter = new KeywordAdapter(this, keywords != null ? keywords : new ArrayList<>());
        RecyclerView keywordList = findViewById(R.id.keyword_list);
        keywordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keywordList.setAdapter(keywordAdapter);
        reviewAdapter = new ReviewClickHandler(this);
        RecyclerView reviewList = findViewById(R.id.review_list);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        reviewList.setAdapter(reviewAdapter);
        // The first load passes every keyword in defaults, not the selected set, which starts
        // empty.
        updateReviews(keywordAdapter.defaults);
    }

    /** Loads the vintage's reviews that mention the given keywords. */
    public void updateReviews(Collection<FlavorKeyword> keywords) {
        StringBuilder filter = new StringBuilder();
        // Names are joined with commas and no spaces: "oak" then "cherry" gives "oak,cherry", and
        // an empty collection sends an empty filter string.
        for (FlavorKeyword keyword : keywords) {
            filter.append(filter.length() > 0 ? "," : "").append(keyword.name);
        }
        restApi.getReviewsForVintage(vintageId, REVIEWS_LIMIT, filter.toString()).enqueue(new Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                // An error status or a null body leaves the reviews already on screen unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    reviewAdapter.reviews.clear();
                    reviewAdapter.reviews.addAll(response.body());
                    reviewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ReviewBackend>> call, Throwable reason) {
                // Every transport failure is reported as a lost connection, and the list keeps
                // what it showed.
                showToast(getString(R.string.no_internet_connection));
            }
        });
    }

    /** A review row that knows the screen it opens profiles from. */
    public static class ReviewHost extends RecyclerView.ViewHolder {
        /**
         * The screen hosting the row; ReviewHolder receives the adapter's outer activity and
         * stores it here.
         */
        public final androidx.fragment.app.FragmentActivity activity;

        public ReviewHost(View itemView, androidx.fragment.app.FragmentActivity activity) {
            super(itemView);
            this.activity = activity;
        }
    }

    /** The reviews: a tap opens the comments, the author's name the profile, like asks for an account first. */
    public static class ReviewClickHandler extends RecyclerView.Adapter<ReviewClickHandler.ReviewHolder> {
        public final ReviewsByTasteActivity outer;
        public final Context context;
        public final ArrayList<ReviewBackend> reviews = new ArrayList<>();

        public ReviewClickHandler(ReviewsByTasteActivity outer) {
            this.outer = outer;
            // The activity doubles as the context that inflates review rows.
            this.context = outer;
        }

        public static class ReviewHolder extends ReviewHost {
            public final TextView userName;
            public final RatingBar rating;
            public final TextView note;
            public final View like;

            public ReviewHolder(View itemView, androidx.fragment.app.FragmentActivity activity) {
                super(itemView, activity);
                userName = itemView.findViewById(R.id.user_name);
                rating = itemView.findViewById(R.id.rating);
                note = itemView.findViewById(R.id.note);
                like = itemView.findViewById(R.id.like);
            }
        }

        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(context).inflate(R.layout.item_review_by_taste, parent, false), outer);
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            ReviewBackend review = reviews.get(position);
            // A review without a user shows no name.
            holder.userName.setText(review.user != null ? review.user.getAlias() : null);
            holder.rating.setRating(review.getRating());
            holder.note.setText(review.getNote());
            // Listeners are created on every bind because a recycled holder must act on its new
            // review, not the one it showed before.
            holder.itemView.setOnClickListener(new CampaignActionClickListener(this, review, new ArrayList<>(), 0));
            // Null clears a listener left over from the holder's earlier review, so the name of a
            // review without a user opens nothing.
            holder.userName.setOnClickListener(review.user != null ? new WineCardClickListener(holder, review, 1) : null);
            // The like listener receives the adapter, the holder and the review, so it acts on the
            // review bound at this position.
            holder.like.setOnClickListener(new ListItemClickListener(this, holder, review, 0));
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    /** The taste keywords; the selected ones filter the reviews, none selected means all of them. */
    public static class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.KeywordHolder> {
        public final ReviewsByTasteActivity outer;
        /**
         * The keywords from the intent, in their given order. They supply both the rows and the
         * first review load.
         */
        public final ArrayList<FlavorKeyword> defaults;
        /**
         * The checked keywords. Membership follows FlavorKeyword's equals and hashCode, and the
         * set starts empty, so no row is checked at first.
         */
        public final Set<FlavorKeyword> selected = new HashSet<>();

        public KeywordAdapter(ReviewsByTasteActivity outer, ArrayList<FlavorKeyword> defaults) {
            this.outer = outer;
            this.defaults = defaults;
        }

        public static class KeywordHolder extends RecyclerView.ViewHolder {
            public final CheckedTextView keyword;

            public KeywordHolder(View itemView) {
                super(itemView);
                keyword = itemView.findViewById(R.id.keyword);
            }
        }

        @NonNull
        @Override
        public KeywordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new KeywordHolder(LayoutInflater.from(outer).inflate(R.layout.item_taste_keyword, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull KeywordHolder holder, int position) {
            FlavorKeyword keyword = defaults.get(position);
            holder.keyword.setText(keyword.name);
            // Checked state is read from the set on every bind, so a recycled row never keeps
            // another keyword's check mark.
            holder.keyword.setChecked(selected.contains(keyword));
            // The listener receives this adapter, whose selected set and outer activity are public
            // fields.
            holder.itemView.setOnClickListener(new SwitchingClickListener(this, keyword, holder, 0));
        }

        @Override
        public int getItemCount() {
            return defaults.size();
        }
    }
}

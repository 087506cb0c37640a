/*
 * Loads the vintage, finishing at once if it is not stored, then builds a RecyclerView in code
 * with a ReviewsAdapter and starts a LatestReviewsLoadTask that is given this activity. The
 * adapter only renders its reviews list, and the task is kept in loadTask.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * All the community reviews of a vintage ("VINTAGE_ID" extra), newest first as the server sends
 * them; they are stored on this device as they arrive.
 */
public class AllReviewActivity extends BaseActivity {
    public static final int CLASS_MARKER = 0;
    public static final int reviewsLimit = 50;

    /** The reviews, each with its author, rating and note. */
    public static final class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewHolder> {
        /**
         * Starts empty; the list shows whatever reviews are added here, and getItemCount reads its
         * size.
         */
        public final List<Review> reviews = new ArrayList<>();

        public static final class ReviewHolder extends RecyclerView.ViewHolder {
            public final TextView userName;
            public final RatingBar rating;
            public final TextView note;

            public ReviewHolder(View itemView) {
                super(itemView);
                userName = itemView.findViewById(R.id.user_name);
                rating = itemView.findViewById(R.id.rating);
                note = itemView.findViewById(R.id.note);
            }
        }

        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the review-by-taste row layout, whose like control is hidden on these rows.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_by_taste, parent, false);
            view.findViewById(R.id.like).setVisibility(View.GONE);
            return new ReviewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            Review review = reviews.get(position);
            // A review without a user gets null text, so the name is left blank.
            holder.userName.setText(review.getReview_user() != null ? review.getReview_user().getAlias() : null);
            holder.rating.setRating(review.getRating());
            holder.note.setText(review.getNote());
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    public Vintage vintage;
    public Object reviewFilter;
    public ReviewsAdapter reviewsAdapter;
    public LatestReviewsLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vintage = AppDatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        // Without a stored vintage the screen closes before any view is set or any load is
        // started.
        if (vintage == null) {
            finish();
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        reviewsAdapter = new ReviewsAdapter();
        list.setAdapter(reviewsAdapter);
        // The list itself is the whole content view; no layout file is used.
        setContentView(list);
        // Kept in loadTask so the running task stays reachable from the activity.
        loadTask = new LatestReviewsLoadTask(this);
        loadTask.execute();
    }
}

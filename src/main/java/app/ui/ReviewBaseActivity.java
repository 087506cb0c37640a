package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.work.Data;

import com.soltator.CoreApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.EditReviewWorker;

import java.util.Date;

import app.database.AppDatabaseHelper;
import app.gartetia.ReviewHost;
import app.http.AccountSession;
import app.profile.ReviewActionsCallback;
import app.solbenor.VintageActionHandler;
import app.storage.ServiceLocator;
import app.misc.ReviewViewModelProvider;
import app.callbacks.EmptyCallback;
import soltator.web.app.R;

/**
 * The rating and review screen of one vintage. The view model loads the vintage, the user's own
 * vintage and the rating from the intent's extras (VINTAGE_ID, LOCAL_USER_VINTAGE_ID,
 * local_label_id, rating, forced_new_rating); the note editor is a DecimalReviewFragment. Saving
 * stores the review locally and queues its upload: a new review through AddReviewWorker, an edit
 * of an uploaded one through EditReviewWorker.
 */
public abstract class ReviewBaseActivity extends BaseFragmentActivity implements ReviewHost, ReviewActionsCallback {
    /** The longest note the editor takes. */
    public static final int MAX_NOTE_LENGTH = 512;

    public ReviewViewModel viewModel;
    public DecimalReviewFragment reviewFragment;

    /** Injects the screen's own members; its context listener runs it once. */
    public void injectDependencies() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decimal_review_activity);
        viewModel = (ReviewViewModel) ReviewViewModelProvider.getInstance().getReviewViewModel(this);
        reviewFragment = (DecimalReviewFragment) getSupportFragmentManager().findFragmentById(R.id.review_container);
        // The editor reads her note once, as its view is made: it is added once the view model has
        // loaded, which posts the intent's rating last.
        viewModel.rating.observe(this, loaded -> {
            if (reviewFragment == null) {
                reviewFragment = new DecimalReviewFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.review_container, reviewFragment).commitNow();
            }
        });
        findViewById(R.id.save_review).setOnClickListener(view -> saveReview());
    }

    /**
     * Saves the rating, note and place of the user's vintage and queues the upload; a review needs
     * a rating. Returns the user vintage to the caller as LOCAL_USER_VINTAGE_ID.
     */
    public void saveReview() {
        Float rating = viewModel.rating.getValue();
        Vintage vintage = viewModel.vintage.getValue();
        UserVintage userVintage = viewModel.userVintage.getValue();
        // her wine of a label not identified yet has no vintage
        if (rating == null || rating <= 0f || vintage == null && userVintage == null) {
            Toast.makeText(this, R.string.add_your_rating, Toast.LENGTH_SHORT).show();
            return;
        }
        String note = reviewFragment != null ? reviewFragment.getReviewText().trim() : "";
        if (note.length() > MAX_NOTE_LENGTH) {
            note = note.substring(0, MAX_NOTE_LENGTH);
        }
        boolean forcedNewRating = getIntent().getBooleanExtra("forced_new_rating", false);

        if (userVintage == null) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setVintage_id(vintage.getId());
            userVintage.setCreated_at(new Date());
            if (getIntent().hasExtra("local_label_id")) {
                userVintage.setLocal_label_id(getIntent().getLongExtra("local_label_id", 0L));
            } else {
                // A wine rated without a scan gets the label scan of its vintage that the upload sends.
                userVintage.setLocal_label_id(ServiceLocator.createLabelScan(userVintage.getUser_id(), vintage, null).getLocal_id());
            }
            AppDatabaseHelper.getUserVintageDao2().insert(userVintage);
        }
        // the place picked from the review's actions becomes her wine's, before the upload reads it
        viewModel.saveVintageLocation(userVintage);

        Review review = forcedNewRating ? null : userVintage.getLocal_review();
        // An uploaded review is edited on the server; a new or never uploaded one is added.
        boolean editing = review != null && review.getId() != null;
        if (review == null) {
            review = new Review();
            review.setCreated_at(new Date());
            review.setUserId(CoreApplication.getCurrentUserId());
            review.setVintageId(vintage == null ? 0L : vintage.getId());
        }
        review.setRating(rating);
        review.setNote(TextUtils.isEmpty(note) ? null : note);
        review.setUser_vintage_id(userVintage.getId());
        AppDatabaseHelper.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);
        // the price row's price (entered, kept or removed) is her wine's
        userVintage.setLocal_price(viewModel.price.getValue());
        AppDatabaseHelper.getUserVintageDao2().update(userVintage);
        // her wine the backend knows takes it there too: the review's upload sends a price only with a wine new to it
        if (userVintage.getId() != null && userVintage.getLocal_price() != null) {
            AccountSession.getInstance().getRestInterface().priceUserVintage(userVintage.getId(), new com.soltator.requestbodies.Price(userVintage.getLocal_price())).enqueue(new EmptyCallback<>());
        }

        if (editing) {
            Data input = new Data.Builder().putLong("local_review_id", review.getLocal_id()).build();
            ConnectedWorker.enqueueAppend("queue_review", input, EditReviewWorker.class);
        } else {
            AddReviewWorker.enqueueReview(userVintage, review);
        }
        if (reviewFragment != null) {
            reviewFragment.onComplete();
        }
        Intent result = new Intent();
        result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        setResult(RESULT_OK, result);
        finish();
    }

    /** A place offered under the review's actions was picked: it becomes the review's place. */
    @Override
    public void onPlaceSelected(Long id) {
        viewModel.place.setValue(id == null ? null : AppDatabaseHelper.getPlaceDao().load(id));
    }

    /** The place or the price picked from the review's actions becomes the review's. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == AddPriceActivity.PICK_PLACE) {
            onPlaceSelected(data.getLongExtra("localLocationId", 0L));
        } else if (resultCode == RESULT_OK && data != null && requestCode == VintageActionHandler.REQUEST_CODE) {
            viewModel.price.setValue(AppDatabaseHelper.getPriceDao().load(data.getLongExtra("price_id", 0L)));
        }
    }

    @Override
    public void onLoginRequested() {
    }

    @Override
    public void onReviewPosted() {
    }

    @Override
    public void onReviewDismissed() {
    }

    @Override
    public void onShareRequested() {
    }

    @Override
    public void onDataRefreshed() {
    }
}

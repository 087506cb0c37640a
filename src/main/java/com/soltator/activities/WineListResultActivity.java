/*
 * Takes the scanned MenuScanMatch lines, the high-resolution image file and a list id from the
 * intent. It shows the lines as checkable rows over that image and selects the first line by
 * simulating a tap. The best reviews for every matched vintage are requested in one call and
 * handled by VintageReviewsCallback with this activity. Row taps go to WineMatchItemClickListener.
 * onClick reads selectedPosition and selectedMatch as the current pick; nothing in this class
 * assigns them.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.WineListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.VintageReviewsCallback;
import app.ui.WineMatchItemClickListener;

import soltator.web.app.R;

/**
 * The result of a wine-list scan: the list's lines over the scanned image, and for the picked line
 * its matched wine with the best review, or a search for the wine by name when the line has no
 * match.
 */
public class WineListResultActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The more button starts the vintage page for a result with this code.
     */
    public static final int REQUEST_CODE = 4711;

    /**
     * Starts empty so the loops and the isEmpty check below work when no matches were passed.
     */
    public ArrayList<MenuScanMatch> matches = new ArrayList<>();
    public final Map<Long, List<ReviewBackend>> reviewsByVintage = new HashMap<>();
    public MenuScanMatch selectedMatch;
    public int selectedPosition;
    public File backgroundFile;
    public long listId;
    public final DecimalFormat ratingFormat = new DecimalFormat("0.0");
    public final ReviewHelper reviewHelper = new ReviewHelper();

    public WineListView wineListView;
    public AppBarLayout appBarLayout;
    public View headerContainer;
    public View spacerView;
    public View reviewView;
    public View descriptionContainer;
    public View moreButton;
    public View vintageCard;
    public View noMatchView;
    public View actionButton;
    public ImageView wineImage;
    public TextView wineNameText;
    public TextView wineryText;
    public TextView regionText;
    public TextView averageRatingText;
    public RatingBar ratingBar;
    public TextView ratingsCountText;
    public TextView queryText;
    public EditText wineNameInput;
    public View searchButton;
    public Button previousButton;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wine_list_result);
        wineListView = findViewById(R.id.wine_list);
        appBarLayout = findViewById(R.id.app_bar);
        headerContainer = findViewById(R.id.header_container);
        spacerView = findViewById(R.id.spacer);
        reviewView = findViewById(R.id.review_view);
        descriptionContainer = findViewById(R.id.description_container);
        moreButton = findViewById(R.id.more_button);
        vintageCard = findViewById(R.id.vintage_card);
        noMatchView = findViewById(R.id.no_match);
        actionButton = findViewById(R.id.action_button);
        wineImage = findViewById(R.id.wine_image);
        wineNameText = findViewById(R.id.wine_name);
        wineryText = findViewById(R.id.winery_name);
        regionText = findViewById(R.id.region_name);
        averageRatingText = findViewById(R.id.average_rating);
        ratingBar = findViewById(R.id.rating_bar);
        ratingsCountText = findViewById(R.id.ratings_count);
        queryText = findViewById(R.id.query_text);
        wineNameInput = findViewById(R.id.wine_name_input);
        searchButton = findViewById(R.id.search_button);
        previousButton = findViewById(R.id.previous_match);
        nextButton = findViewById(R.id.next_match);

        Intent intent = getIntent();
        ArrayList<MenuScanMatch> scanned = intent.getParcelableArrayListExtra("MenuScanMatches");
        // Without the extra, the empty default list is kept.
        if (scanned != null) {
            matches = scanned;
        }
        backgroundFile = (File) intent.getSerializableExtra("high_res_image");
        listId = intent.getLongExtra("MenuScanFull", 0L);

        // Joins the ids of matched vintages with commas, skipping lines without a vintage;
        // vintages 11 and 42 give "11,42", since the comma goes only before a non-first id.
        StringBuilder vintageIds = new StringBuilder();
        for (MenuScanMatch match : matches) {
            if (match.getVintage() != null) {
                vintageIds.append(vintageIds.length() == 0 ? "" : ",").append(match.getVintage().getId());
            }
        }
        // the rows are the matches themselves (the click listener reads them back), each shown as its line
        wineListView.setAdapter(new ArrayAdapter<MenuScanMatch>(this, android.R.layout.simple_list_item_activated_1, matches) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout is a single TextView, so the cast holds; setText replaces the
                // default text that ArrayAdapter builds with toString.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getText());
                // a light halo keeps the line readable over the photo's dark parts
                row.setShadowLayer(6f, 0f, 0f, Color.WHITE);
                return row;
            }
        });
        wineListView.setOnItemClickListener(new WineMatchItemClickListener(this));
        wineListView.setBackgroundFile(backgroundFile);
        // The request is made only when at least one line has a vintage, so an unmatched scan
        // makes no call.
        if (vintageIds.length() > 0) {
            restApi.getBestReviewsForVintages(vintageIds.toString(), 1).enqueue(new VintageReviewsCallback(this));
        }
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Simulating a tap on row 0 runs the item click listener, so the first line's details show
        // on opening; an empty list shows none.
        if (!matches.isEmpty()) {
            wineListView.performItemClick(wineListView, 0, 0L);
        }
    }

    /**
     * Static, taking the activity explicitly; it enables or disables the previous button, as
     * setNextMatchEnabled does for the next one.
     */
    public static void setPreviousMatchEnabled(WineListResultActivity activity, boolean enabled) {
        activity.previousButton.setEnabled(enabled);
    }

    public void setNextMatchEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /** Opens the wine page of a vintage found for a line; the name is what the user searched. */
    public void onVintageLoaded(long vintageId, CharSequence wineName) {
        Intent intent = new Intent(this, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        // A null name stays a null extra rather than becoming the text "null".
        intent.putExtra("wine_name", wineName == null ? null : wineName.toString());
        startActivity(intent);
    }

    /**
     * Resolves the resource id and passes the text to the String overload.
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.previous_match || id == R.id.next_match) {
            int step = id == R.id.next_match ? 1 : -1;
            for (int i = selectedPosition + step; i >= 0 && i < matches.size(); i += step) {
                if (matches.get(i).getVintage() != null) {
                    wineListView.setItemChecked(i, true);
                    wineListView.performItemClick(wineListView, i, i);
                    return;
                }
            }
        } else if (id == R.id.search_button) {
            startActivity(new Intent(this, SearchWineActivity.class));
        } else if (id == R.id.more_button) {
            // also the expanded review note's tap (ViewActionListener case 1): the pick's wine page, for this screen's request code
            if (selectedMatch != null && selectedMatch.getVintage() != null) {
                startActivityForResult(new Intent(this, VintageDetailsActivity.class).putExtra("VINTAGE_ID", selectedMatch.getVintage().getId()), REQUEST_CODE);
            }
        } else if (view.getTag() instanceof Vintage || id == R.id.action_button) {
            if (selectedMatch != null && selectedMatch.getVintage() != null) {
                onVintageLoaded(selectedMatch.getVintage().getId(), wineNameText.getText());
            }
        }
    }

    /** Handles the list's own buttons; its tap on the action button rates the selected wine. */
    public static final class WineListClickHandler {
        public final WineListResultActivity activity;

        public WineListClickHandler(WineListResultActivity activity) {
            this.activity = activity;
        }
    }

    /** Shows a review's author and rating in the review card. */
    public static final class ReviewHelper {
        public void bindUserRating(Activity activity, SpannableTextView nameView, ReviewBackend review,
                RatingBar ratingBar, long listId, String year) {
            // A review without a user shows no alias.
            nameView.setText(review.user != null ? review.user.getAlias() : null);
            ratingBar.setRating(review.getRating());
        }
    }
}

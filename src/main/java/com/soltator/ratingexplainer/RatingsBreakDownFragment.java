/*
 * Shows on one page the community rating of a vintage and, when there is one, the user's own
 * rating. onCreateView finds both text views and loads the vintage from the VINTAGE_ID argument.
 * It loads the user vintage only when LOCAL_USER_VINTAGE_ID is present, then calls updateViews.
 * updateViews can be called again later to redraw from the objects already loaded.
 */
package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Locale;

import app.database.AppDatabaseHelper;
import app.misc.VintageHelper;
import soltator.web.app.R;

/**
 * The second page of the average rating screen: the vintage's ratings (VINTAGE_ID) next to the
 * user's own rating of it (LOCAL_USER_VINTAGE_ID), when the user rated it.
 */
public class RatingsBreakDownFragment extends Fragment {
    public Vintage vintage;
    public UserVintage userVintage;
    public TextView communityView;
    public TextView ownView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ratings_breakdown_page, container, false);
        communityView = view.findViewById(R.id.breakdown_community);
        ownView = view.findViewById(R.id.breakdown_own);
        vintage = AppDatabaseHelper.getVintageDao2().load(requireArguments().getLong("VINTAGE_ID"));
        // Without this key no user vintage is loaded, so userVintage stays null and the own rating
        // is hidden.
        if (requireArguments().containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintage = AppDatabaseHelper.getUserVintageDao2().load(requireArguments().getLong("LOCAL_USER_VINTAGE_ID"));
        }
        updateViews();
        return view;
    }

    /** Shows the vintage's and the user's ratings as they stand in the database. */
    public void updateViews() {
        // Before onCreateView has run, or when no vintage was found for the id, there is nothing
        // to draw, so the call returns without touching any view.
        if (communityView == null || vintage == null) {
            return;
        }
        Statistics statistics = VintageHelper.getStatistics(vintage);
        // Missing statistics count as 0 ratings and a 0.0 average, so the zero plural form is
        // picked and the text still formats.
        int ratings = statistics != null && statistics.ratingsCount != null ? statistics.ratingsCount : 0;
        float average = statistics != null && statistics.ratingsAverage != null ? statistics.ratingsAverage : 0f;
        // The count both picks the plural form and fills the second format argument after the
        // average. For example, an average of 3.87 over 12 ratings shows the average as 3.9 in the
        // default locale.
        communityView.setText(getResources().getQuantityString(R.plurals.ratings_breakdown_community, ratings,
                String.format(Locale.getDefault(), "%.1f", average), ratings));
        // The own rating comes from the local review; with no user vintage or no review, the view
        // is hidden.
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        if (review != null) {
            ownView.setText(getString(R.string.ratings_breakdown_own, String.format(Locale.getDefault(), "%.1f", review.getRating())));
            ownView.setVisibility(View.VISIBLE);
        } else {
            ownView.setVisibility(View.GONE);
        }
    }
}

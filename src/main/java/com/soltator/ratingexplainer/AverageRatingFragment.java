package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Statistics;

import java.util.Locale;

import soltator.web.app.R;

/**
 * The first page of the average rating screen: the vintage's average rating, how many ratings it
 * rests on, and the top share of all wines that it ranks in (the "percent" argument; 0 or less
 * when it has no ranking).
 */
public class AverageRatingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.average_rating_page, container, false);
        Statistics statistics = (Statistics) requireArguments().getSerializable("statistics");
        int percent = requireArguments().getInt("percent");
        TextView average = view.findViewById(R.id.average_rating_value);
        TextView count = view.findViewById(R.id.average_rating_count);
        TextView rank = view.findViewById(R.id.average_rating_rank);
        if (statistics != null && statistics.ratingsAverage != null && statistics.ratingsAverage > 0f) {
            average.setText(String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage));
        } else {
            average.setText(R.string.without_average_rating);
        }
        int ratings = statistics != null && statistics.ratingsCount != null ? statistics.ratingsCount : 0;
        count.setText(getResources().getQuantityString(R.plurals.average_rating_count, ratings, ratings));
        if (percent > 0) {
            rank.setText(getString(R.string.average_rating_top_percent, percent));
        } else {
            rank.setVisibility(View.GONE);
        }
        return view;
    }
}

/*
 * Lists critic reviews and competition awards in one nested list, each row being a CriticsItem.
 * The constructor sorts the given list in place with SortComparator.BY_SORT_KEY. getDataSize and
 * bindViewHolder then index that same list, so positions follow the sorted order. Each bind first
 * hides every optional view. Depending on isCriticReview, it then fills either the reviewer line
 * and one score widget, or three text lines describing the award.
 */
package app.gartetia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.locale.LocaleProvider;
import app.misc.FormatUtils;
import app.misc.SortComparator;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public final class CriticsAdapter extends CollapsibleAdapter {
    public final FragmentActivity activity;
    /**
     * Public and shared with the caller; a list assigned here later is used unsorted, because only
     * the constructor sorts.
     */
    public List<CriticsItem> items;

    public CriticsAdapter(BinderAdapter concatAdapter, FragmentActivity activity, List<CriticsItem> items) {
        super(concatAdapter);
        this.activity = activity;
        this.items = items;
        // Collections.sort reorders the caller's list itself rather than a copy.
        Collections.sort(items, SortComparator.BY_SORT_KEY);
    }

    @Override
    public final int getDataSize() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View v = com.stripe.android.a_2.f(parent, R.layout.critics_item, parent, false);
        return new CriticsViewHolder(v);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CriticsViewHolder vh = ((CriticsViewHolder) holder);
        // Recycled holders keep the visibility from their previous row, so every optional view is
        // reset before this row decides what to show.
        vh.points.setVisibility(View.GONE);
        vh.ratingStars.setVisibility(View.GONE);
        vh.ratingGlasses.setVisibility(View.GONE);
        vh.reviewer.setVisibility(View.GONE);
        vh.competition.setVisibility(View.GONE);
        // The first row's divider is hidden and every later row shows it.
        vh.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        CriticsItem item = items.get(position);
        if (item.isCriticReview()) {
            WineCriticReview review = item.getReview();

            // A review without a critic leaves the row with every optional view except the divider
            // hidden.
            if(review.getWineCritic() == null) {
                return;
            }

            String reviewFromText = activity.getString(R.string.wine_facts_critic, review.getWineCritic().getName());

            // With a review date, the critic line becomes the critic text and the formatted time
            // joined by FormatUtils.joinWithoutNulls.
            if (review.getReviewed_at() != null) {
                List<String> reviewValues = new ArrayList<>();
                reviewValues.add(reviewFromText);
                reviewValues.add(TextUtils.getTime(review.getReviewed_at(), LocaleProvider.getInstance().getLocale(), CoreApplication.instance));
                reviewFromText = FormatUtils.joinWithoutNulls(reviewValues);
            }

            vh.reviewer.setText(reviewFromText);
            vh.reviewer.setVisibility(View.VISIBLE);

            // Score type 1 draws stars and 2 draws glasses, both with score_max as the number of
            // icons; 0 prints score and maximum as text; any other type shows no score.
            switch (review.getWineCritic().getScore_type()) {
                case 1:
                    vh.ratingStars.setNumStars(review.getWineCritic().getScore_max());
                    vh.ratingStars.setRating(getFloat(review.getScore()));
                    vh.ratingStars.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vh.ratingGlasses.setNumStars(review.getWineCritic().getScore_max());
                    vh.ratingGlasses.setRating(getFloat(review.getScore()));
                    vh.ratingGlasses.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    vh.points.setText(activity.getString(R.string.critic_score_max_score, review.getScore(), review.getWineCritic().getScore_max()));
                    vh.points.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            Award award = item.getAward();
            List<String> values;

            values = new ArrayList<>();
            // Award rows use three lines: medal and trophy in points, score and year in reviewer,
            // competition name and edition in competition; missing parts are left out of each
            // join.
            if (award.getMedal() != null) {
                values.add(activity.getString(R.string.wine_facts_medal, award.getMedal()));
            }
            if (award.getTrophy() != null) {
                values.add(award.getTrophy());
            }
            vh.points.setText(FormatUtils.joinWithoutNulls(values));
            vh.points.setVisibility(View.VISIBLE);

            values = new ArrayList<>();
            if (award.getScore() != null) {
                values.add(activity.getString(R.string.wine_facts_score, award.getScore()));
            }
            // A year of 0 counts as absent.
            if (award.getYear() != 0) {
                values.add(activity.getString(R.string.wine_facts_year, String.valueOf(award.getYear())));
            }
            vh.reviewer.setText(FormatUtils.joinWithoutNulls(values));
            vh.reviewer.setVisibility(View.VISIBLE);

            values = new ArrayList<>();
            if (award.getCompetition() != null) {
                values.add(award.getCompetition().getName());
            }
            if (award.getEdition() != null) {
                values.add(award.getEdition());
            }
            // Each award line is made visible even when none of its parts exist.
            vh.competition.setText(FormatUtils.joinWithoutNulls(values));
            vh.competition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a score string into a rating: null or unparsable text such as "n/a" gives 0, while
     * "4.5" gives 4.5.
     */
    private float getFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return (float) 0;
        }
    }

    public final class CriticsViewHolder extends RecyclerView.ViewHolder {
        public final IndicatorRatingBar ratingStars;
        public final IndicatorRatingBar ratingGlasses;
        public final TextView points;
        public final TextView reviewer;
        public final TextView competition;
        public final View divider;

        public CriticsViewHolder(View view) {
            super(view);
            ratingStars = view.findViewById(R.id.critic_rating_stars);
            ratingGlasses = view.findViewById(R.id.critic_rating_glasses);
            points = view.findViewById(R.id.critic_points);
            reviewer = view.findViewById(R.id.critic_reviewer);
            competition = view.findViewById(R.id.critic_competition);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Row item for CriticsAdapter: getReview is read only when isCriticReview is true and getAward
     * otherwise; in both shown implementations the other getter returns null.
     */
    public interface CriticsItem {
        Award getAward();

        int getRank2();

        WineCriticReview getReview();

        boolean isCriticReview();
    }
}

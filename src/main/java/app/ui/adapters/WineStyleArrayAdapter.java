/*
 * Lists UserWineStyle entries with the RelatedStyleViewHolder row, inflated through ArrayAdapter
 * from the wine_style_item layout. Each bind first resets the row to the not-tried state, then
 * fills in the style, its name, its average rating when above zero and a progress value from its
 * rating count.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.userui.RelatedStyleViewHolder;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import soltator.web.app.R;

public final class WineStyleArrayAdapter extends ArrayAdapter<UserWineStyle> {
    public WineStyleArrayAdapter(Context context, List<UserWineStyle> styles) {
        super(context, R.layout.wine_style_item, R.id.name, styles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RelatedStyleViewHolder viewHolder;

        if (convertView == null || convertView.getTag() == null) {
            // Passing null makes ArrayAdapter inflate a fresh row, which is then given its holder
            // tag.
            view = super.getView(position, null, parent);
            viewHolder = new RelatedStyleViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RelatedStyleViewHolder) convertView.getTag();
        }

        // Reset first because a recycled row may still show the previous style's rating and name.
        viewHolder.levelView.setVisibility(View.GONE);
        viewHolder.nameView.setText("");
        viewHolder.starView.setVisibility(View.GONE);
        viewHolder.ratingView.setVisibility(View.GONE);
        viewHolder.yourRatingView.setText(R.string.you_have_not_tried_this_style_yet);
        viewHolder.progressView.setProgress(0, false);

        // Get style
        UserWineStyle style = getItem(position);

        if (style != null) {
            viewHolder.bindStyle(style);

            WineStyle wineStyle = style.getWineStyle();
            if (wineStyle != null) {
                viewHolder.nameView.setText(wineStyle.getName());
            }

            // An average of 3.8 shows the star, "3.8" and the your-average-rating label; 0 or
            // below keeps them hidden with the not-tried text.
            if (style.getRatings_average() > 0) {
                viewHolder.starView.setVisibility(View.VISIBLE);
                viewHolder.ratingView.setVisibility(View.VISIBLE);
                viewHolder.ratingView.setText(String.valueOf(style.getRatings_average()));
                viewHolder.yourRatingView.setText(R.string.your_average_rating);
            }

            // Set from the rating count whenever a style is present, even when it has no average.
            viewHolder.progressView.setProgress(style.getRatings_count(), false);
        }

        return view;
    }
}

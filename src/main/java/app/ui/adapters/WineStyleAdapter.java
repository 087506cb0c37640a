/*
 * Lists wine style names in a ListView with the RelatedStyleViewHolder row, showing every style as
 * not yet tried. The level, star and rating views are hidden when a row is inflated, and each bind
 * resets the text and progress before setting the style's name.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.userui.RelatedStyleViewHolder;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import soltator.web.app.R;

public final class WineStyleAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<WineStyle> styles;

    public WineStyleAdapter(Context context, List<WineStyle> styles) {
        this.styles = styles;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return styles.size();
    }


    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RelatedStyleViewHolder viewHolder;

        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.wine_style_item, null);
            viewHolder = new RelatedStyleViewHolder(view);
            // Hidden only at inflation; nothing in getView shows them again, so recycled rows keep
            // them hidden.
            viewHolder.levelView.setVisibility(View.GONE);
            viewHolder.starView.setVisibility(View.GONE);
            viewHolder.ratingView.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RelatedStyleViewHolder) convertView.getTag();
        }

        // Reset on every bind, so each row reads as not tried whatever it showed before.
        viewHolder.yourRatingView.setText(R.string.you_have_not_tried_this_style_yet);
        viewHolder.progressView.setProgress(0, false);

        // Get style
        WineStyle style = styles.get(position);

        if (style != null) {
            viewHolder.nameView.setText(style.getName());
        }

        return view;
    }
}

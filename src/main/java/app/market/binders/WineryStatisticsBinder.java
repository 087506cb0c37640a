/*
 * Shows a section with two counts, wineries and wines, as plain decimal text. The holder inflates
 * its own layout from the parent it is given. createViewHolder writes wineriesCount and winesCount
 * once, so both fields must be set before the holder is created.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.elbevik.R;

/**
 * Winery statistics binder.
 */
public final class WineryStatisticsBinder extends SectionBinder {

    public final static class WineryStatisticsHolder extends RecyclerView.ViewHolder {
        public final TextView wineriesCountView;
        public final TextView winesCountView;

        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the view itself;
         * itemView is then available for the lookups below.
         */
        public WineryStatisticsHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(
                            R.layout.winery_wine_statistics_binder,
                            parent,
                            false));
            wineriesCountView = (TextView) itemView.findViewById(R.id.wineries_count);
            winesCountView = (TextView) itemView.findViewById(R.id.wines_count);
        }
    }

    /**
     * Defaults to 0, which appears as "0" if the field is never set.
     */
    public int wineriesCount;
    public int winesCount;

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineryStatisticsHolder winesHolder = (WineryStatisticsHolder) holder;
    }

    public WineryStatisticsBinder(BinderAdapter builder) {
        super(builder);}

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        WineryStatisticsHolder statisticsHolder = new WineryStatisticsHolder(parent);
        // Integer.toString gives unformatted digits, so 1500 shows as "1500" with no grouping
        // separator.
        statisticsHolder.wineriesCountView.setText(Integer.toString(wineriesCount));
        statisticsHolder.winesCountView.setText(Integer.toString(winesCount));

        return statisticsHolder;
    }

}

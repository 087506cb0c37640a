/*
 * Placeholder band that shows a loading layout and notifies its listener whenever the row is
 * bound; it has no tracking name.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.tasks.ResultListener;
import app.adapters.HomeFeedAdapter;
import app.market.BaseBandAdapter;
import app.analytics.AnalyticsSource;

public final class LoadingBand extends BaseBandAdapter {

    public ResultListener callback;

    public LoadingBand(HomeFeedAdapter adapter, ResultListener callback) {
        super(adapter);
        this.callback = callback;
    }

    /**
     * Calls onSuccess on every bind, so a row bound again fires the listener again. The cast
     * throws ClassCastException for any other holder type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder h = (LoadingViewHolder) holder;
        callback.onSuccess();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated without attaching to the parent, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public final String getTrackingName() {
        return null;
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.LOADING;
    }

    /**
     * Holds only the inflated view.
     */
    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);

        }
    }
}

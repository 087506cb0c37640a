/*
 * Static last-card band with a single button. Loading needs no data, and the button's clicks go to
 * a ClickRouter.
 */
package app.market.bands;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.tasks.LoadCallback;
import app.market.BaseBandAdapter;
import app.binder.EnumBinderAdapter;
import app.browse.ClickRouter;
import app.analytics.AnalyticsSource;

public final class WeSearchBand extends BaseBandAdapter {

    /**
     * Constant 0, assigned in the static initializer below.
     */
    public static final int viewType;
    static {
        viewType = 0;
    }

    public WeSearchBand(EnumBinderAdapter adapter) {
        super(adapter);
    }

    /**
     * Delivers a placeholder object at once, without a request, so this band never reports a load
     * error.
     */
    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        callback.deliverResult(new Object());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only logs the band as shown; the cast throws ClassCastException for any other holder
        // type.
        ShowMeViewHolder showMeViewHolder = (ShowMeViewHolder) holder;
        logBandShown(getSavedPosition());
    }

    @Override
    public final String getTrackingName() {
        return "WE search";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.LAST_CARD;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ShowMeViewHolder holder = new ShowMeViewHolder(inflateCard(R.layout.market_last_card, parent));
        // The listener is set once per created holder; the router receives the holder and the code
        // 9.
        holder.showMeButton.setOnClickListener(new ClickRouter(holder, 9));
        return holder;
    }

    public static final class ShowMeViewHolder extends RecyclerView.ViewHolder {

        public View showMeButton;

        public ShowMeViewHolder(View itemView) {
            super(itemView);
            // Looked up once at construction; findViewById gives null if the layout has no show_me
            // view.
            showMeButton = itemView.findViewById(R.id.show_me);
        }
    }
}

/*
 * Puts a closing card at the end of the market list. It starts itself in the constructor, so it
 * shows one row at once. Its execute reports success right away, since it loads nothing.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.browse.ClickDispatcher;
import app.tasks.ResultListener;

public final class LastCardBinder extends BaseBinder {

    public static final int DEFAULT_POSITION = 0;

    public static final class LastCardHolder extends RecyclerView.ViewHolder {

        public View showMeView;

        public LastCardHolder(View itemView) {
            super(itemView);
            showMeView = itemView.findViewById(R.id.show_me);
        }
    }

    public LastCardBinder(BinderAdapter adapter) {
        super(adapter);
        start();
    }

    @Override
    public final synchronized void execute(ResultListener callback) throws IOException {
        // Attaching first clears any earlier cancel, so the new listener receives the success.
        attachCallback(callback);
        reportSuccess();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LastCardHolder holder = new LastCardHolder(inflater.inflate(R.layout.market_last_card, parent, false));

        // Click code 6 lets ClickDispatcher route the show me tap back to this binder.
        holder.showMeView.setOnClickListener(new ClickDispatcher(this, 6));

        // The band-shown event is logged once per created holder, not once per bind, with the
        // position taken from getMode().
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "WE search", "Position of the band", getMode());

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LastCardHolder h = (LastCardHolder) holder;
    }
}

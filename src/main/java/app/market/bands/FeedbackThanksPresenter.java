/*
 * Presents a market band that shows a fixed thank-you layout. createViewHolder inflates
 * thanks_for_your_feedback into a plain holder, and bindViewHolder puts no data into it. Analytics
 * report it as THANKS_FOR_YOUR_FEEDBACK under the tracking name below. On a load error it reports
 * straight back through the callback's onError instead of delivering a result.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.market.BaseBandAdapter;
import app.tasks.LoadCallback;

public final class FeedbackThanksPresenter extends BaseBandAdapter {
    public FeedbackThanksPresenter(EnumBinderAdapter enumBinderAdapter) {
        super(enumBinderAdapter);
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.THANKS_FOR_YOUR_FEEDBACK;
    }

    @Override
    public final synchronized void onLoadError(LoadCallback loadCallback) throws IOException {
        loadCallback.onError();
    }

    @Override
    public final String getTrackingName() {
        return "Thanks for your feedback";
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflates with attachToRoot false so the RecyclerView, not the parent, adds the view to
        // the hierarchy.
        return new FeedbackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thanks_for_your_feedback, viewGroup, false));
    }

    /**
     * Holds only the root view, since nothing in the layout is looked up or bound.
     */
    public static final class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public FeedbackViewHolder(View view) {
            super(view);
        }
    }
}

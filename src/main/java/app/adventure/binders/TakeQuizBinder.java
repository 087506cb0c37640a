/*
 * Binds a take-quiz row: each bind sets a click listener on the take-quiz view, built from this
 * binder and the row's TakeQuizBand.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.market.section.IdListener;
import app.misc.TrackingSource;

import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.TakeQuizBand;

public final class TakeQuizBinder extends ListenerBinder {
    public static final int DEFAULT_MODE = 0;
    /**
     * Keeps only the tappable take-quiz view; the row shows no other per-item data.
     */
    public static class TakeQuizViewHolder extends RecyclerView.ViewHolder {
        public final View takeQuizView;
        public TakeQuizViewHolder(View view) {
            super(view);
            this.takeQuizView = view.findViewById(R.id.take_quiz);
        }
    }

    public TakeQuizBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, IdListener idListener) {
        super(binderAdapter, context, fragmentManager, trackingSource, idListener);
    }

    /**
     * Setting the listener on every bind replaces the one left by the band a recycled row showed
     * before, so a tap always uses the current band.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        ((TakeQuizViewHolder) holder).takeQuizView.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, (TakeQuizBand) getItem(i), 23));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new TakeQuizViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.take_quiz_binder_item, viewGroup, false));
    }
}

/*
 * Binds one row per grape inside a nested list, or a single placeholder row when the grape list is
 * null or empty. Grapes with detailed info get the smoke colour and a click listener; the others
 * get the smoke_backdrop colour and no listener. A percentage appears beside a grape only when
 * showPercentages is on and the cache holds a non-zero value for that grape's id. GrapeListAdapter
 * sets the grapes, the cache and the flag before each refresh.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.ui.clicks.ViewClickListener;
import app.collection.KeyedCache;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import soltator.web.app.R;

public final class GrapeAdapter extends DataBinder {
    public final FragmentActivity activity;
    public List<Grape> grapes;
    public KeyedCache<Integer> percentages;
    public boolean showPercentages;

    public static final class GrapeViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final View grapeLayout;
        public final TextView nameText;
        public final View noGrapesLayout;
        public final TextView percentageText;

        public GrapeViewHolder(View view) {
            super(view);
            this.grapeLayout = view.findViewById(R.id.grapes_layout);
            this.noGrapesLayout = view.findViewById(R.id.no_grapes_layout);
            this.nameText = (TextView) view.findViewById(R.id.grapName_text);
            this.percentageText = (TextView) view.findViewById(R.id.percentage);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    public GrapeAdapter(BinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter);
        this.activity = activity;
    }

    // A single placeholder row is shown when there are no grapes.
    @Override
    public final int getItemCount() {
        return (this.grapes == null || this.grapes.isEmpty()) ? 1 : this.grapes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GrapeViewHolder grapeViewHolder = (GrapeViewHolder) viewHolder;
        // Cleared first because a recycled holder may still carry the listener from a grape bound
        // earlier.
        grapeViewHolder.itemView.setOnClickListener(null);
        if (this.grapes == null || this.grapes.isEmpty()) {
            grapeViewHolder.grapeLayout.setVisibility(8);
            grapeViewHolder.noGrapesLayout.setVisibility(View.VISIBLE);
        } else {
            grapeViewHolder.noGrapesLayout.setVisibility(8);
            grapeViewHolder.grapeLayout.setVisibility(View.VISIBLE);
            // Hidden on every bind and shown again below only when a percentage applies, so a
            // recycled row never keeps an old value.
            grapeViewHolder.percentageText.setVisibility(8);
            final Grape grape = this.grapes.get(position);
            if (grape != null) {
                grapeViewHolder.nameText.setText(grape.getName());
                if (grape.getHas_detailed_info()) {
                    grapeViewHolder.nameText.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke));
                    grapeViewHolder.itemView.setOnClickListener(new ViewClickListener(grapeViewHolder, grape, 3));
                } else {
                    grapeViewHolder.nameText.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke_backdrop));
                    grapeViewHolder.itemView.setOnClickListener(null);
                }
                // For example, with showPercentages on and the cache mapping this grape's id to
                // 60, the row shows the x_percent string filled with 60. A missing entry or a 0
                // leaves the percentage hidden.
                if (this.showPercentages && this.percentages.get(grape.getId(), null) != null && this.percentages.get(grape.getId(), null).intValue() != 0) {
                    grapeViewHolder.percentageText.setVisibility(View.VISIBLE);
                    grapeViewHolder.percentageText.setText(this.activity.getString(R.string.x_percent, this.percentages.get(grape.getId(), null)));
                }
            }
            // The first row has no divider above it; every later row shows one.
            if (position == 0) {
                grapeViewHolder.divider.setVisibility(8);
            } else {
                grapeViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new GrapeViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.grapes_textview, viewGroup, false));
    }
}

/*
 * RecyclerView adapter that shows one text row per grape name from the list given at construction.
 * Rows for grapes with detailed info get padding, a tappable background and a click listener built
 * from the adapter, the grape and the code 20. All other rows are flat and have no listener.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.R;
import com.soltator.views.Util;

import java.util.List;

import app.ui.ViewActionListener;

public final class GrapeListAdapter extends RecyclerView.Adapter<GrapeListAdapter.GrapeItemViewHolder> {
    public final List<Grape> grapes;
    public final Context context;

    public GrapeListAdapter(Context context, List<Grape> grapes) {
        this.context = context;
        this.grapes = grapes;
    }

    @Override
    public GrapeItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.grape_item_binder, container, false);
        return new GrapeItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GrapeItemViewHolder holder, int position) {
        final Grape grape = grapes.get(position);
        holder.nameView.setText(grape.getName());
        // Only grapes with detailed info are clickable.
        if (grape.getHas_detailed_info()) {
            holder.nameView.setPadding(Util.dpToPx(context, 24), Util.dpToPx(context, 16), Util.dpToPx(context, 24), Util.dpToPx(context, 16));
            holder.nameView.setBackgroundResource(R.drawable.background_page_detail_item);
            holder.nameView.setOnClickListener(new ViewActionListener(this, grape, 20));
        } else {
            // Both branches set padding, background and listener because holders are recycled. A
            // row previously bound to a clickable grape would otherwise keep its padding and its
            // click listener.
            holder.nameView.setPadding(Util.dpToPx(context, 24), Util.dpToPx(context, 0), Util.dpToPx(context, 24), Util.dpToPx(context, 0));
            holder.nameView.setBackgroundResource(R.color.glass_bright);
            holder.nameView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return (grapes != null) ? grapes.size() : 0;
    }

    public static final class GrapeItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public GrapeItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}

/*
 * Adapts a list of flavour keywords, each paired with its group, to a RecyclerView in which every
 * row is a single TextView inflated from text_view_flavor_note. Binding sets the keyword's name,
 * colours the text with the group's colour resource and attaches the shared listener. Every row
 * therefore reports its taps to the same EventStoreDelegate.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;

import eventstore.EventStoreDelegate;
import soltator.web.app.R;

/**
 * The flavour list of an explore result row: one flavour word a row, in its group's colour. A tap
 * on a flavour opens the row's wine.
 */
public final class MerchandizingFragmentEntryPoint extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EventStoreDelegate listener;
    /**
     * getItemCount counts a null list as zero rows, so no row is bound while the list is null.
     */
    public List<FlavorKeywordAndGroup> items = new ArrayList<>();

    public MerchandizingFragmentEntryPoint(EventStoreDelegate listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes in the XML are ignored and the
        // RecyclerView supplies default layout params.
        return new RecyclerView.ViewHolder(View.inflate(parent.getContext(), R.layout.text_view_flavor_note, null)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlavorKeywordAndGroup entry = items.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(entry.flavorKeyword.name);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), entry.flavorGroup.getColorResourceId()));
        textView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

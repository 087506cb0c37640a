/*
 * Builds a section with a fixed header and a nested list of the wine types a style is mostly used
 * for, passing the rows to TypesAdapter. The types and context fields must be set before the
 * BinderAdapter creates the holder, because both are read there and nothing is rebound later.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopTypes;

import app.binder.BinderAdapter;

import java.util.List;

public final class MostlyUsedForBinder extends SectionBinder {

    /**
     * Read only in createViewHolder. A list assigned later does not reach an existing holder,
     * since TypesAdapter keeps its own reference.
     */
    public List<TopTypes> types;
    /**
     * TypesAdapter needs this to resolve the localized type names it matches on, so it must be
     * non-null before the holder is created.
     */
    public Context context;

    public MostlyUsedForBinder(BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        MostlyUsedForHolder holder = new MostlyUsedForHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mostly_used_for_binder, parent, false));

        holder.header.setText(R.string.mostly_used_for);

        // One TypesAdapter is built per holder from the field values at this moment.
        holder.recyclerView.setAdapter(new TypesAdapter(context, types));

        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything is bound in createViewHolder.
    }

    public static final class MostlyUsedForHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final RecyclerView recyclerView;

        public MostlyUsedForHolder(View itemView) {
            super(itemView);

            header = (TextView) itemView.findViewById(R.id.header);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}

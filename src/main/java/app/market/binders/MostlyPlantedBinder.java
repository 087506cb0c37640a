/*
 * Builds a section with a fixed header and a nested horizontal list of the countries where a style
 * is mostly planted, delegating each row to CountriesAdapter. The countries and context fields are
 * read only when the holder is created, so they must be assigned before the BinderAdapter asks for
 * the view.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopCountriesOfUse;

import app.binder.BinderAdapter;

import java.util.List;

public final class MostlyPlantedBinder extends SectionBinder {

    /**
     * Read once in createViewHolder. Assigning a new list afterwards does not reach a holder that
     * already exists, because that holder's adapter keeps the old reference.
     */
    public List<TopCountriesOfUse> countries;
    /**
     * Passed down to CountriesAdapter for flags and strings, so it must be set before
     * createViewHolder runs.
     */
    public Context context;

    public MostlyPlantedBinder(BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        MostlyPlantedHolder holder = new MostlyPlantedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mostly_planted_binder, parent, false));

        holder.header.setText(R.string.mostly_planted);

        // The nested adapter is made once per holder and captures the current countries and
        // context values.
        holder.recyclerView.setAdapter(new CountriesAdapter(context, countries));

        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything is bound in createViewHolder.
    }

    /**
     * Holds the header text and the nested RecyclerView found in the mostly_planted_binder layout.
     */
    public static final class MostlyPlantedHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final RecyclerView recyclerView;

        public MostlyPlantedHolder(View itemView) {
            super(itemView);

            header = (TextView) itemView.findViewById(R.id.header);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}

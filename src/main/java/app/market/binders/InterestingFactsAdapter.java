/*
 * Lists style facts, one text row per WineStyleFacts entry, using the text that getFact returns.
 * The list is passed in once and may be null, which gives zero rows.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.elbevik.R;

import java.util.List;

public final class InterestingFactsAdapter extends RecyclerView.Adapter<InterestingFactsAdapter.InterestingFactHolder> {

    public final List<WineStyleFacts> facts;

    public InterestingFactsAdapter(List<WineStyleFacts> interesting) {
        this.facts = interesting;
    }

    @Override
    public final void onBindViewHolder(InterestingFactHolder holder, int position) {
        // The entry at this position is not checked for null before getFact is called.
        WineStyleFacts wineStyleFact = facts.get(position);
        holder.factText.setText(wineStyleFact.getFact());
    }

    @Override
    public final int getItemCount() {
        // Returns zero rows for a null list, so a section with no facts can still be given an
        // adapter.
        return facts != null ? facts.size() : 0;
    }

    @Override
    public final InterestingFactHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new InterestingFactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.interesting_fact_item, parent, false));
    }

    public static final class InterestingFactHolder extends RecyclerView.ViewHolder {

        public final TextView factText;

        public InterestingFactHolder(View itemView) {
            super(itemView);
            // The fact text goes into the view with id name in the interesting_fact_item layout.
            factText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}

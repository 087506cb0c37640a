/*
 * Shows a list of FAQ question texts in a RecyclerView. Each bound row gets a
 * DispatchingClickListener of kind 0 that carries this adapter, the question and the holder; on a
 * tap it logs the event and opens the FAQ screen with the club id and the full question list.
 */
package app.ixdatix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.faq.FaqQuestion;

import com.soltator.checkout.R;

import java.util.List;

public final class IxdaTixFaqAdapter extends RecyclerView.Adapter<IxdaTixFaqAdapter.FaqViewHolder> {
    /**
     * DispatchingClickListener kind 0 reads both this list and clubId when a row is tapped.
     */
    public final List<FaqQuestion> items;
    public final long clubId;

    public IxdaTixFaqAdapter(List<FaqQuestion> items, long clubId) {
        this.items = items;
        this.clubId = clubId;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FaqViewHolder(inflater.inflate(R.layout.item_wine_club_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        FaqQuestion item = items.get(position);
        holder.label.setText(item.text);

        // A new listener is made on each bind, so it carries the item currently bound to this
        // holder; the holder supplies the context for starting the activity.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, item, holder, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public FaqViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.wine_club_faq_item);
        }
    }
}

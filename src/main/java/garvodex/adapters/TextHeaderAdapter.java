package garvodex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

import com.soltator.garvodex.R;

import java.util.ArrayList;

/**
 * Shows one header row per entry in items, where each entry is an Integer string resource id that
 * setText resolves. A null list gives zero rows.
 */
public final class TextHeaderAdapter extends DataBinder {
    /**
     * Entries must be Integer resource ids. Any other type fails the cast in onBindViewHolder with
     * a ClassCastException.
     */
    public ArrayList items = new ArrayList();
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public HeaderViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wine_explorer_header, viewGroup, false));
            TextView textView = (TextView) this.itemView.findViewById(R.id.text);
            this.label = textView;
        }
    }
    public TextHeaderAdapter(BinderAdapter binderAdapter) {
        super(binderAdapter);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        viewHolder = (HeaderViewHolder)viewHolder;
        // The value is unboxed to int so setText treats it as a string resource id, not as text.
        int n2 = (Integer)items.get(n);
        ((HeaderViewHolder)viewHolder).label.setText(n2);
    }
    @Override
    public final int getItemCount2() {
        ArrayList arrayList = this.items;
        // A null items list is counted as zero rows instead of throwing.
        int n = arrayList != null ? arrayList.size() : 0;
        return n;
    }
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(viewGroup);
    }
}

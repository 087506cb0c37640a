package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.GoogleContactsListener;
import app.ui.ViewActionListener;
import soltator.web.app.R;

/**
 * The pills of the friends search, one per network in FriendSource order; a tap picks that
 * network's friends, a second tap goes back to the name search (ViewActionListener case 2).
 */
public final class SortOptionAdapter extends RecyclerView.Adapter<SortOptionAdapter.SortOptionViewHolder> {

    /** The networks whose friends can be listed, with their pill label. */
    public enum FriendSource {
        FACEBOOK(R.string.facebook),
        GOOGLE(R.string.gmail),
        TWITTER(R.string.twitter);

        public final int labelRes;

        FriendSource(int labelRes) {
            this.labelRes = labelRes;
        }
    }

    public final GoogleContactsListener listener;
    public FriendSource selectedSource;

    public SortOptionAdapter(GoogleContactsListener listener) {
        this.listener = listener;
    }

    @Override
    public SortOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SortOptionViewHolder holder = new SortOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_source, parent, false));
        holder.itemView.setOnClickListener(new ViewActionListener(this, holder, 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(SortOptionViewHolder holder, int position) {
        bindSelection(holder, FriendSource.values()[position]);
    }

    @Override
    public int getItemCount() {
        return FriendSource.values().length;
    }

    /** Shows the source's label, marked when it is the selected one. */
    public void bindSelection(SortOptionViewHolder holder, FriendSource source) {
        holder.label.setText(source.labelRes);
        holder.itemView.setSelected(source.equals(selectedSource));
        holder.itemView.setBackgroundResource(source.equals(selectedSource) ? R.drawable.filter_chip_selected_background : R.drawable.filter_chip_background);
    }

    public static final class SortOptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public SortOptionViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.name);
        }
    }
}

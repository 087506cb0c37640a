/*
 * Shows one fixed header row with a title and an optional subtitle. The text comes from final
 * fields and is written once, when the holder is created, so binding has nothing left to do.
 */
package app.checkout.options;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

public final class ListHeaderAdapter extends DataBinder {
    public final String headerText;
    public final String subHeaderText;

    public ListHeaderAdapter(BinderAdapter parent, String headerText, String subHeaderText) {
        super(parent);
        this.headerText = headerText;
        this.subHeaderText = subHeaderText;
    }

    @Override
    public final int getItemCount() {
        // Always exactly one row, whatever the text values.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ListHeaderViewHolder holder = new ListHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_list_header_item, parent, false));
        // The text is set at creation because both strings are final and cannot change after
        // construction.
        holder.headerView.setText(headerText);

        // `isEmpty` is true for both null and "", and either case hides the subtitle completely
        // instead of leaving a blank line.
        if (!TextUtils.isEmpty(subHeaderText)) {
            holder.subHeaderView.setVisibility(View.VISIBLE);
            holder.subHeaderView.setText(subHeaderText);
        } else {
            holder.subHeaderView.setVisibility(View.GONE);
        }

        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Empty on purpose, because createViewHolder has already filled in the text.
        ListHeaderViewHolder holder = (ListHeaderViewHolder) viewHolder;
    }

    public static final class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerView;
        public final TextView subHeaderView;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
            subHeaderView = itemView.findViewById(R.id.sub_header);
        }
    }
}

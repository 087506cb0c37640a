/*
 * Renders selectable rows for one field type, where each row is a map from a key to its display
 * text. Binding shows the text and shows a country flag only for the "country" field type. It
 * highlights the row whose key equals `selectedKey`. A tap returns the field type and the tapped
 * row's first key as the activity result, then finishes the activity, so the list works as a
 * pick-one screen.
 */
package app.checkout.options;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.ViewUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.binder.BinderAdapter;
import app.binder.DataBinder;

public final class FieldTypeListAdapter extends DataBinder {
    public final BinderAdapter parent;
    public final FragmentActivity activity;
    public final String fieldType;
    public final String selectedKey;
    /**
     * Public and mutable, and read live by both binding and clicks. Replacing it changes what
     * later taps return.
     */
    public List<Map<String, String>> rows;

    public FieldTypeListAdapter(BinderAdapter parent, FragmentActivity activity, String fieldType, List<Map<String, String>> rows, String selectedKey) {
        super(parent);
        this.parent = parent;
        this.activity = activity;
        this.fieldType = fieldType;
        this.rows = rows;
        this.selectedKey = selectedKey;
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows.
        return rows != null ? rows.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder viewHolder = new FieldTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_list_item, parent, false));
        viewHolder.itemView.setOnClickListener(v -> {
            // NO_POSITION is reported while the holder is being removed or its position is
            // pending. Returning early avoids indexing `rows` with -1.
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Hand the key of the clicked row back to the calling activity
            Iterator it = rows.get(this.parent.getPositionInBinder(position)).keySet().iterator();
            // Only the map's first key is returned. An empty map sets no result, yet the activity
            // still finishes, so the caller sees the default RESULT_CANCELED unless a result was
            // set earlier.
            if (it.hasNext()) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ARG_FIELD_KEY", fieldType).putExtra("ARG_SELECTED_KEY", (String) it.next()));
            }
            activity.finish();
        });
        return viewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FieldTypeViewHolder holder = (FieldTypeViewHolder) viewHolder;

        // The default colour is applied on every bind before the loop because holders are
        // recycled. Without that reset, a holder that once showed the selected row would keep the
        // highlight.
        Map<String, String> row = rows.get(position);

        // Set background color
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.glass_bright));

        // Every key is visited. With several keys, the last one decides the text and the flag,
        // while a match on any key highlights the row. For example, {"k": "Label"} with
        // `selectedKey` "k" shows "Label" on the backdrop colour.
        Iterator it = row.keySet().iterator();
        String key;

        while (it.hasNext()) {
            key = (String) it.next();
            // Visibility is set on every pass so that a recycled holder from a country list loses
            // its flag in other lists.
            if ("country".equals(fieldType)) {
                holder.flagImage.setVisibility(View.VISIBLE);
                holder.flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, key));
            } else {
                holder.flagImage.setVisibility(View.GONE);
            }

            holder.valueText.setText(row.get(key));
            // A null `selectedKey` never matches, so no row is highlighted.
            if (key.equals(selectedKey)) {
                // Set background color to the selected one.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.glass_backdrop));
            }
        }
    }

    public static final class FieldTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagImage;
        public TextView valueText;

        public FieldTypeViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.image_view);
            valueText = itemView.findViewById(R.id.value);
        }
    }
}

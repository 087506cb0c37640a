/*
 * Holds one highlight row of the wine page: it inflates its own row layout and keeps the icon,
 * title, subtitle and divider views, with the activity it was built for.
 */
package app.highlight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * One row of the highlights of the wine page.
 */
public final class HighlightViewHolder extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final View divider;

    public HighlightViewHolder(FragmentActivity activity, ViewGroup parent) {
        // Inflated against parent without attaching, so the RecyclerView can add the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.highlight_item, parent, false));
        this.activity = activity;
        icon = itemView.findViewById(R.id.highlight_icon);
        title = itemView.findViewById(R.id.highlight_title);
        subtitle = itemView.findViewById(R.id.highlight_subtitle);
        divider = itemView.findViewById(R.id.highlight_divider);
    }
}

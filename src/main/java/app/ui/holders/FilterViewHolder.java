package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.garvodex.R;

/** A row of the explore filter lists (countries, food, vintages): icon, label and a check when picked. */
public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final View check;

    public FilterViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.icon);
        this.label = view.findViewById(R.id.label);
        this.check = view.findViewById(R.id.check);
    }
}

/*
 * Lists vintage choices. labels supply each row's text and the row count, while values, read at
 * the same position, are compared with selectedValue to put a checkmark on the matching row.
 * labels and values must therefore be parallel, with values at least as long as labels. The last
 * row's divider gets zero margins, and other rows restore the margins captured when their view was
 * first inflated.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import soltator.web.app.R;

public final class VintageSelectAdapter extends BaseAdapter {

    public final ArrayList<String> values;
    public final LayoutInflater inflater;
    public String selectedValue;
    /**
     * Displayed texts; their size is the adapter's count.
     */
    public final ArrayList<String> labels;

    public VintageSelectAdapter(Context context, String selectedValue, ArrayList<String> labels, ArrayList<String> values) {
        this.selectedValue = selectedValue;
        this.values = values;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
        this.labels = labels;
    }

    public final int getCount() {
        return labels.size();
    }

    public final Object getItem(int position) {
        return labels.get(position);
    }

    public final long getItemId(int position) {
        return (long)position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        VintageSelectAdapter.VintageItemHolder holder;
        // A recycled view with a tag reuses its holder instead of inflating again.
        if(convertView != null && convertView.getTag() != null) {
            holder = (VintageSelectAdapter.VintageItemHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.select_vintage_item, parent, false);
            holder = new VintageSelectAdapter.VintageItemHolder();
            holder.text = (TextView)convertView.findViewById(R.id.txtVintage);
            holder.divider = convertView.findViewById(R.id.divider2);
            ConstraintLayout.LayoutParams initialParams = (ConstraintLayout.LayoutParams)holder.divider.getLayoutParams();
            // The layout's original margins are saved at inflation because the params are mutated
            // below; without this, a recycled former last row would keep zero margins.
            holder.dividerMargins = new int[]{initialParams.leftMargin, initialParams.topMargin, initialParams.rightMargin, initialParams.bottomMargin};
            convertView.setTag(holder);
        }

        // With 5 labels, position 4 gets zero divider margins and positions 0–3 get the saved
        // ones.
        if(position == this.getCount() - 1) {
            ((ConstraintLayout.LayoutParams)holder.divider.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            ((ConstraintLayout.LayoutParams)holder.divider.getLayoutParams()).setMargins(holder.dividerMargins[0], holder.dividerMargins[1], holder.dividerMargins[2], holder.dividerMargins[3]);
        }

        holder.text.setText((String)this.getItem(position));
        // A null or empty selectedValue marks no row; otherwise matching ignores case, e.g. "nv"
        // matches "NV".
        if(!TextUtils.isEmpty(this.selectedValue) && values.get(position).equalsIgnoreCase(this.selectedValue)) {
            holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            // The drawable is cleared explicitly so a recycled row does not keep an old checkmark.
            holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    public static final class VintageItemHolder {

        public TextView text;
        public View divider;
        public int[] dividerMargins;
    }
}

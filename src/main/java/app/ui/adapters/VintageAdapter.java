/*
 * Lists vintage years in a ListView, showing a checkmark beside the year that matches
 * selectedVintage. A year of 0 or an empty string is shown with the don't-know label instead of a
 * number. getView recycles rows through a tagged VintageViewHolder and logs any exception during
 * binding instead of throwing it.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import soltator.web.app.R;

public final class VintageAdapter extends BaseAdapter {
    public final String tag = VintageAdapter.class.getSimpleName();
    public AppCompatActivity activity;
    public LayoutInflater inflater;
    public List<Integer> vintages;
    public String selectedVintage;

    public VintageAdapter(AppCompatActivity activity, List vintages, String selectedVintage) {
        this.activity = activity;
        this.vintages = vintages;
        this.selectedVintage = activity.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getString("vintage_year", this.activity.getString(R.string.optional));
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.selectedVintage = selectedVintage;
    }

    @Override
    public int getCount() {
        return vintages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the year as a string, such as "2015", not the Integer.
        return vintages.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        VintageViewHolder viewHolder;

        if ((convertView == null) || (convertView.getTag() == null)) {
            view = inflater.inflate(R.layout.select_vintage_item, null);
            viewHolder = new VintageViewHolder();

            viewHolder.yearView = (TextView) view.findViewById(R.id.txtVintage);
            viewHolder.extraView = (TextView) view.findViewById(R.id.extra_info);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (VintageViewHolder) convertView.getTag();
        }

        try {
            // The extra info line is hidden on every bind, so it stays hidden for each row this
            // adapter binds.
            viewHolder.extraView.setVisibility(View.GONE);
            String year = vintages.get(position).toString();
            // A year of 0 becomes "0" and shows the don't-know label; any other year is shown as
            // its digits.
            if (TextUtils.isEmpty(year) || "0".equalsIgnoreCase(year)) {
                viewHolder.yearView.setText(activity.getString(R.string.i_dont_know_the_vintage_year));
            } else {
                viewHolder.yearView.setText(year);
            }
            // The match is on text, so a selectedVintage of "2015" checks the 2015 row and "0"
            // checks the don't-know row; an empty or null selection checks none.
            if (!TextUtils.isEmpty(selectedVintage) && selectedVintage.equalsIgnoreCase(year))
                viewHolder.yearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
            else
                viewHolder.yearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } catch (Exception e) {
            // If binding fails, the row is still returned with whatever was set before the
            // failure.
            Log.e(tag, "Exception: ", e);
        }

        return view;
    }

    public static final class VintageViewHolder {
        public TextView yearView;
        public TextView extraView;
    }
}

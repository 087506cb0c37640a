/*
 * A list adapter with fast-scroll sections over the us_states string array resource. The
 * constructor maps each uppercase first letter to the index of the first entry that starts with
 * it, then sorts the letters into sectionTitles. getPositionForSection turns a section index into
 * a row through that map. getView recycles rows through a holder tag and shows each entry with a
 * divider inset by 15 dp. On the last row, the divider spans the full width and the row gets 1 dp
 * of bottom padding.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import app.misc.FacebookPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import soltator.web.app.R;

public final class CountryAdapter extends BaseAdapter implements SectionIndexer {
    public String[] states;
    public LayoutInflater inflater;
    public Context context;
    public int dividerHeight;
    public int horizontalMargin;
    public HashMap<String, Integer> sectionIndexMap;
    public String[] sectionTitles;

    public CountryAdapter(Context context) {
        states = context.getResources().getStringArray(R.array.us_states);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        String permission = FacebookPermissions.PERMISSION;
        dividerHeight = (int) ViewUtils.dipToPixelNew(this.context, 1.0F);
        horizontalMargin = (int) ViewUtils.dipToPixelNew(this.context, 15);

        sectionIndexMap = new HashMap<String, Integer>();

        // Only the first index per letter is kept: for Alabama, Alaska, Arizona, California the
        // map ends as A→0 and C→3. An empty entry would make substring throw.
        for (int i = 0; i < states.length; i++)
        {
            String state = states[i];
            String ch = state.substring(0,1);
            ch = ch.toUpperCase();

            if (!sectionIndexMap.containsKey(ch))
                sectionIndexMap.put(ch, i);
        }

        Set<String> sectionLetters = sectionIndexMap.keySet();

        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

        // Sorting gives the sections alphabetical order, which the HashMap key set does not have.
        Collections.sort(sectionList);

        sectionTitles = new String[sectionList.size()];

        // toArray fills the presized array, so sectionTitles has one title per distinct first
        // letter.
        sectionTitles = sectionList.toArray(sectionTitles);


    }

    @Override
    public int getCount() {
        return states.length;
    }

    @Override
    public Object getItem(int i) {
        return states[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getPositionForSection(int section) {
        // The section must be an index into sectionTitles or the array access throws; the stored
        // Integer is unboxed to the row index.
        return sectionIndexMap.get(sectionTitles[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final CountryViewHolder holder;
        if (view == null || view.getTag() == null) {
            // Rows are inflated with a null parent, so the XML root's layout params are not
            // applied.
            view = inflater.inflate(R.layout.select_country_item, null);

            holder = new CountryViewHolder();
            holder.countryName = (TextView) view.findViewById(R.id.txtCountry);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (CountryViewHolder) view.getTag();
        }

        holder.divider.setVisibility(View.GONE);

        String countryname = states[i];


        holder.countryName.setText(countryname);

        holder.divider.setVisibility(View.VISIBLE);

        // The cast requires the divider's parent to be a RelativeLayout. The 15 dp side margins
        // are restored on every bind so a recycled former last row loses its full-width divider.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        params.setMargins(horizontalMargin, 0, horizontalMargin, 0);


        // Padding is set in both branches because a recycled view keeps the padding of the row it
        // showed before.
        if (i == states.length - 1) {
            view.setPadding(0, 0, 0, dividerHeight);
            params.setMargins(0, 0, 0, 0);
        } else {
            view.setPadding(0, 0, 0, 0);
        }


        return view;
    }

    public static final class CountryViewHolder {
        public TextView countryName;
        public View divider;
    }
}

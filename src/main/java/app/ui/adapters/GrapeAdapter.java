/*
 * Backs a ListView of grapes with a fast-scroll alphabet index. The constructor groups the list by
 * the upper-cased first letter of each name and records where each letter first appears, then
 * sorts the letters into sections; getPositionForSection maps a section back to that position.
 * getView shows each name with a checkmark when the callback reports it selected, and swaps the
 * dividers on the last row.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import soltator.web.app.R;

public final class GrapeAdapter extends BaseAdapter implements SectionIndexer {

    public LayoutInflater inflater;
    public HashMap<String, Integer> sectionIndex;
    public String[] sections;
    public List<Grape> grapes;
    public GrapeAdapterCallback callback;

    public GrapeAdapter(Context context, List<Grape> grapes, GrapeAdapterCallback callback) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.grapes = grapes;
        this.callback = callback;
        sectionIndex = new HashMap<String, Integer>();

        // Only the first occurrence of each letter is kept, so with names Albariño, Barbera,
        // Bonarda the index holds A→0 and B→1. Every name must have at least one character, or
        // substring throws.
        for (int i = 0, size = this.grapes.size(); i < size; i++) {
            String section = this.grapes.get(i).getName().substring(0, 1).toUpperCase();
            if (!sectionIndex.containsKey(section))
                sectionIndex.put(section, i);
        }

        // Sections are sorted alphabetically regardless of list order, so section i is the i-th
        // letter in sorted order, for example [A, B] above.
        Set<String> idx = sectionIndex.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(idx);
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sections = sectionList.toArray(sections);
    }

    @Override
    public int getCount() {
        return grapes.size();
    }

    @Override
    public Object getItem(int position) {
        return grapes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GrapeViewHolder viewHolder;

        // A recycled view without a holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.select_grapes_item, null);
            viewHolder = new GrapeViewHolder();

            viewHolder.nameView = (TextView) view.findViewById(R.id.txtgrapetype);
            viewHolder.divider1 = view.findViewById(R.id.divider1);
            viewHolder.divider2 = view.findViewById(R.id.divider2);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (GrapeViewHolder) convertView.getTag();
        }

        // Get grape
        Grape grape = grapes.get(position);

        // Name
        String grapeName = grape.getName();
        viewHolder.nameView.setText(grapeName);

        // The callback is asked on every bind, so a selection change shows once the list is
        // redrawn.
        if (callback.isGrapeSelected(grape)) {
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The last row shows divider2 instead of divider1; with 10 grapes, position 9 gets
        // divider2.
        if (position == grapes.size() - 1) {
            viewHolder.divider1.setVisibility(View.GONE);
            viewHolder.divider2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider1.setVisibility(View.VISIBLE);
            viewHolder.divider2.setVisibility(View.GONE);
        }

        return view;
    }

    public static final class GrapeViewHolder {
        public TextView nameView;
        public View divider1, divider2;

    }

    /**
     * Supplies selection state to the adapter; getView calls isGrapeSelected for each row it
     * binds.
     */
    public interface GrapeAdapterCallback {
        boolean isGrapeSelected(Grape g);

        void onGrapeClicked(Grape grapeForPosition);

        ArrayList<Grape> loadGrapes(GrapeFragment.GrapeListType type);
    }

    @Override
    public int getPositionForSection(int section) {
        // section must be a valid index into sections, and the looked-up Integer is unboxed; with
        // sections [A, B], section 1 returns 1, the position of Barbera.
        return sectionIndex.get(sections[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

}

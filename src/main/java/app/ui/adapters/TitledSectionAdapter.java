/*
 * Merges titled sections, each backed by its own Adapter, into one list where every section shows
 * a header row followed by its items, and each header also shows a subtitle in its count view.
 * Positions resolve by walking sections in insertion order and subtracting each section's item
 * count plus one. Titles, subtitles and adapters are kept in parallel collections filled together
 * by addSection, and header drawing indexes them by the same section number. Header rows have view
 * type 0 and cannot be clicked, while positions past the end yield type -1 and the unchanged
 * convertView.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import soltator.web.app.R;

public final class TitledSectionAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    public static final String TAG = SectionedListAdapter.class.getSimpleName();

    // Data
    public final LinkedHashMap<String, Adapter> sections = new LinkedHashMap<>();
    /**
     * Holds the titles in section order; getView asks it for the header by section number.
     */
    public final SectionHeaderAdapter headerAdapter = new SectionHeaderAdapter();
    /**
     * Receives the same subtitles as the subtitles list; header rows read their subtitle from that
     * list.
     */
    public final SectionHeaderAdapter subtitleAdapter = new SectionHeaderAdapter();
    public ArrayList<String> subtitles = new ArrayList<>();
    /**
     * Compared with RankActivity, ignoring case, to decide whether direction marks are added to
     * header text.
     */
    public String filterText = "";
    public Context context;
    public LayoutInflater inflater;

    /**
     * Inflated for every non-blank header and must contain the txtListSeparator and txtCount
     * views.
     */
    public int layoutRes = R.layout.list_seperator;

    /**
     * Views are built with the activity's base context, while layouts are inflated with the
     * activity's own inflater.
     */
    public TitledSectionAdapter(final AppCompatActivity context) {
        this.context = context.getBaseContext();
        inflater = context.getLayoutInflater();
        HashMap<String, Integer> sectionPositions = new HashMap<>();
    }

    /**
     * Each call appends to the title and both subtitle lists and puts into the map, so index i in
     * the lists belongs to section i as long as keys are distinct.
     */
    public void addSection(String key, String subtitle, Adapter value) {
        headerAdapter.items.add(key);
        headerAdapter.notifyDataSetChanged();
        subtitleAdapter.items.add(subtitle);
        subtitleAdapter.notifyDataSetChanged();
        subtitles.add(subtitle);
        sections.put(key, value);
    }

    /**
     * For example, sections holding 2 and 1 items give 5 rows, counting one header each.
     */
    public int getCount() {
        int total = 0;

        for (Adapter adapter : sections.values()) {
            total += adapter.getCount() + 1;
        }

        return total;
    }

    public Object[] getSections() {
        return new Object[]{};
    }

    /**
     * Header positions return the title, or null when it is blank; positions past the end also
     * return null.
     */
    public Object getItem(int position) {
        for (Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                if (section != null && ("" + section).trim().length() > 0) {
                    return section;
                }
                return null;
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }

            position -= size;
        }

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Starts at 1 for the header type, so sections with 1 and 2 types give 4.
     */
    public int getViewTypeCount() {
        int total = 1;

        for (Adapter adapter : sections.values()) {
            total += adapter.getViewTypeCount();
        }

        return total;
    }

    /**
     * With A holding 2 items of 1 type and B holding items of 2 types: 0 and 3 are headers, 1 and
     * 2 get 1 plus A's type, 4 gets 2 plus B's type; past the end or on an exception the result is
     * -1.
     */
    public int getItemViewType(int position) {
        try {
            int type = 1;

            for (Object section : sections.keySet()) {
                Adapter adapter = sections.get(section);
                int size = adapter.getCount() + 1;

                if (position == 0) {
                    return 0;
                }

                if (position < size) {
                    return type + adapter.getItemViewType(position - 1);
                }

                position -= size;
                type += adapter.getViewTypeCount();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        return -1;
    }

    /**
     * Only headers are disabled; the -1 returned past the end counts as enabled.
     */
    public boolean isEnabled(int position) {
        return getItemViewType(position) != 0;
    }

    /**
     * The header is fetched by section number, relying on the title list and the map keeping the
     * same order.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            int sectionnum = 0;
            for (Object object : sections.keySet()) {
                Adapter adapter = sections.get(object);
                int size = adapter.getCount() + 1;

                if (position == 0) {
                    return headerAdapter.getView(sectionnum, convertView, parent);
                }
                if (position < size) {
                    return adapter.getView(position - 1, convertView, parent);
                }

                // otherwise jump into next section
                position -= size;
                sectionnum++;
            }
        } catch (Exception e) {
            // Exceptions from sub-adapters are logged and the recycled view, or an empty view when
            // there is none, is returned instead.
            Log.e(TAG, "Exception: ", e);
            return convertView != null ? convertView : new View(context);
        }
        return convertView;
    }

    public Filter getFilter() {
        return null;
    }

    public int getPositionForSection(int i) {
        return 0;
    }

    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * Draws header rows using the outer adapter's context, inflater, layout, filter text and
     * subtitles.
     */
    public final class SectionHeaderAdapter extends BaseAdapter {
        public ArrayList<String> items = new ArrayList<>();

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            if (items.isEmpty()) {
                // An empty list returns a placeholder object instead of failing.
                return new Object();
            }

            // clamp the position to the last header
            while (position >= items.size()) {
                // For example, with 2 headers position 4 is clamped to 1.
                --position;
            }

            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (items.isEmpty()) {
                return convertView;
            } else {
                View v;
                // A blank title yields a bare empty view, and no subtitle is shown for it.
                if ("".equals(getItem(position).toString())) {
                    v = new View(context);
                } else {
                    v = inflater.inflate(layoutRes, null);

                    TextView txtListSeparator = (TextView) v.findViewById(R.id.txtListSeparator);
                    TextView txtCount = (TextView) v.findViewById(R.id.txtCount);
                    String data = getItem(position).toString();
                    // For RankActivity titles containing an apostrophe, the first word is wrapped
                    // in a left-to-right mark before it and a right-to-left mark after it; a title
                    // with no space throws here, which is logged and leaves the text as it was.
                    if(data.indexOf("'")>-1&&!TextUtils.isEmpty(filterText)&&"RankActivity".equalsIgnoreCase(filterText)) {
                        try {
                            data = "\u200E" + data.substring(0, data.indexOf(" ")) + "\u200F" + " " + data.substring(data.indexOf(" ") + 1);

                        } catch (Exception e) {
                            Log.e(TAG, "Exception: ", e);
                        }
                    }
                    txtListSeparator.setText(data);
                    if (null != subtitles && subtitles.size() > 0) {
                        // Indexed by the same position as the title; addSection grows both lists
                        // together, so a section's subtitle sits at its header index.
                        txtCount.setText(subtitles.get(position).toString());
                    }
                }
                return v;
            }
        }
    }
}

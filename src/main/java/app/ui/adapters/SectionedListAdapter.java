/*
 * Flattens titled sections, each backed by its own Adapter, into one list adapter in which every
 * section contributes a header row followed by its items. Position lookups walk the sections in
 * insertion order, subtracting each section's size, its item count plus one, until the position
 * falls inside a section. View type 0 is reserved for headers and each section gets the next block
 * of types after the previous one. Header rows are drawn by an inner adapter holding the titles in
 * the same order and cannot be clicked. Section indexing returns empty results and no filter is
 * provided.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import java.util.Map;

import soltator.web.app.R;

public final class SectionedListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
	public static final String TAG = SectionedListAdapter.class.getSimpleName();
	public Context    context;
	/**
	 * Size in sp applied to both the header title and its count view.
	 */
	public int textSize = 12;
	/**
	 * Only the value RankActivity, in any case, changes how header text is built.
	 */
	public String activityName = "";
	public LayoutInflater inflater;
	// Views
	public int separatorLayout = R.layout.list_seperator;

	// Runtime
	public HashMap<String, Integer> sectionPositions;
	// Data
	public final SeparatorAdapter headerAdapter = new SeparatorAdapter();
	// Sub-adapters
	public final LinkedHashMap<String, Adapter> sections = new LinkedHashMap<>();

	/**
	 * Views are built with the activity's base context, while layouts are inflated with the
	 * activity's own inflater.
	 */
	public SectionedListAdapter(final AppCompatActivity context1) {
		this.context = context1.getBaseContext();
		inflater = context1.getLayoutInflater();
		sectionPositions = new HashMap<String, Integer>();
	}

	/**
	 * Adds a section to the adapter.
	 *
	 * @param title   the title of the section
	 * @param adapter the adapter for the section
	 */
	public void addSection(final String title, final Adapter adapter) {
		// A repeated title appends a second header entry but replaces the adapter under the
		// existing map key, so headers then outnumber sections.
		headerAdapter.items.add(title);
		headerAdapter.notifyDataSetChanged();
		sections.put(title, adapter);
	}

	public void clear() {
		try {
			headerAdapter.items.clear();
			sections.clear();
			if (null != sectionPositions) {
				sectionPositions.clear();
			}
			// Any exception while clearing is logged and not rethrown.
			notifyDataSetInvalidated();
		} catch (Exception e) {
			Log.e(TAG, "Exception: ", e);
		}

	}

	/**
	 * Returns the adapter of the last section whose title matches, ignoring case.
	 *
	 * @param title the title of the section
	 * @return the matching adapter, or null if there is none
	 */
	public Adapter getSection(final String title) {
		// Keys are unique, so several matches happen only for titles that differ in case, such as
		// "Red" and "red"; the later one in insertion order wins.
		Adapter result = null;
		for (Map.Entry<String, Adapter> entry : sections.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(title)) {
				result = entry.getValue();
			}
		}
		return result;
	}

	/**
	 * For example, sections holding 3 and 0 items give 5 rows: two headers and three items.
	 */
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	public Object[] getSections() {
		return new Object[]{};
	}

	/**
	 * With section A of 2 items and B of 1: 0 gives "A", 1 and 2 give A's items, 3 gives "B", 4
	 * gives B's item and 5 gives null; a blank title returns null.
	 */
	public Object getItem(int position) {
		for (String section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				if (null != section && ("" + section).trim().length() > 0) {
					return section;
				} else {
					return null;
				}
			if (position < size)
				return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * For example, two sections with 1 and 2 view types give 4, counting type 0 for headers.
	 */
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	/**
	 * With A using 1 type and B using 2, A's items get type 1 and B's get 2 or 3; positions past
	 * the end and exceptions from sub-adapters give 0, the header type.
	 */
	public int getItemViewType(int position) {
		try {
			int type = 1;
			for (String section : sections.keySet()) {
				Adapter adapter = sections.get(section);
				int size = adapter.getCount() + 1;

				if (position == 0)
					return 0;
				if (position < size)
					return type + ((Adapter)adapter).getItemViewType(position - 1);

				// otherwise jump into next section
				position -= size;
				type += ((Adapter)adapter).getViewTypeCount();
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: ", e);
		}
		return 0;
	}

	/**
	 * Headers, and positions past the end, cannot be clicked.
	 */
	public boolean isEnabled(int position) {
		return (getItemViewType(position) != 0);
	}

	/**
	 * The header is fetched by section number, relying on the title list and the map keeping the
	 * same order; positions past the end return convertView unchanged.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (String section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return headerAdapter.getView(sectionnum, convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		return convertView;
	}
	public Filter getFilter() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	public final class SeparatorAdapter extends BaseAdapter {
		public final ArrayList<String> items = new ArrayList<>();

		@Override
		public int getCount() {return items.size();}

		@Override
		public Object getItem(int position) {
			// An empty list returns a placeholder object instead of failing.
			if (items.isEmpty()) return new Object();
			// clamp the position to the last header
			while (position >= items.size()) position--;
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (items.isEmpty()) return convertView;
			View v;
			// A blank title yields a bare empty view with no text.
			if("".equals(getItem(position).toString())) {
				v = new View(context);
			}
			// header text
			else {
				v = inflater.inflate(separatorLayout, null);
				TextView txtListSeparator = (TextView) v.findViewById(R.id.txtListSeparator);
				txtListSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				TextView txtCount = (TextView) v.findViewById(R.id.txtCount);
				txtCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				String data = getItem(position).toString();
				// For RankActivity titles containing an apostrophe, the first word is wrapped in a
				// left-to-right mark before it and a right-to-left mark after it; a title with no
				// space throws here, which is logged and leaves the text as it was.
				if(data.contains("'")&&!TextUtils.isEmpty(activityName)&&"RankActivity".equalsIgnoreCase(activityName)) {
					try {
						data = "\u200E" + data.substring(0, data.indexOf(" ")) + "\u200F" + " " + data.substring(data.indexOf(" ") + 1);

					} catch (Exception e) {
						Log.e(TAG, "Exception: ", e);
					}
				}
				// Text after the first * up to but not including the final character goes to the
				// count view, the rest to the title: "Reds*12)" shows "Reds" with count "12".
				boolean countAdded = !TextUtils.isEmpty(data) && data.contains("*");
				if(countAdded) {
					try {
						String count = data.substring(data.indexOf("*") + 1,data.length()-1);
						data = data.substring(0, data.indexOf("*"));
						txtCount.setText(count);

					} catch (Exception e) {
						Log.e(TAG, "Exception: ", e);
					}
				}
				txtListSeparator.setText(data);
			}
			return v;
		}
	}
}

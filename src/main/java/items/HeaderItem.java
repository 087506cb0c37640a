/*
 * Supplies a header row for a list adapter: getView reuses the recycled convertView or inflates
 * follow_header_item, then sets the title and count texts on every call.
 */
package items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * A section header of the followers and following lists: its title and, beside it, how many
 * people it holds.
 */
public final class HeaderItem implements FollowItem {
    public static final int VIEW_TYPE = 0;

    public final String title;
    public final String count;

    public HeaderItem(Context context, String title, String count) {
        this.title = title;
        this.count = count;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Reusing convertView assumes the adapter only passes views of VIEW_TYPE 0, because the
        // lookups below expect the header layout's ids.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.follow_header_item, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.count)).setText(count);
        return view;
    }

    @Override
    public boolean isEnabled() {
        // Returning false makes the list treat this header as not tappable.
        return false;
    }
}

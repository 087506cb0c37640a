package app.toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list adapter that builds its own view: SimpleItemAdapter hands getView, the view
 * type and the enabled state on to its items.
 */
public interface ListItem {
    View getView(LayoutInflater layoutInflater, View convertView, ViewGroup viewGroup);

    int getViewType();

    boolean isEnabled();
}

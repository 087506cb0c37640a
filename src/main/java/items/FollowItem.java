package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of the followers and following lists: a section header or a user. Each row says its
 * view type, builds its own view and says whether it can be tapped.
 */
public interface FollowItem {
    int getViewType();

    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

    boolean isEnabled();
}

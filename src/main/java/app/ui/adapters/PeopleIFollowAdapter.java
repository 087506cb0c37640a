/*
 * Backs a ListView of followed people. Each FollowItem builds its own row, picks its view type and
 * decides whether it can be clicked, and the adapter only forwards by position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import items.FollowItem;
import soltator.web.app.R;

public final class PeopleIFollowAdapter extends ArrayAdapter<FollowItem>
{
    public final LayoutInflater inflater;
    /**
     * Mutable view type count, 2 by default. ListView reads getViewTypeCount when the adapter is
     * set, so a change made after attaching is not seen by that list.
     */
    public int viewTypeCount = 2;
    
    public PeopleIFollowAdapter(final Context context, final ArrayList<FollowItem> list) {
        super(context, R.layout.people_i_follow_item, list);
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }
    
    @Override
    public final int getItemViewType(final int n) {
        return this.getItem(n).getViewType();
    }
    
    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        return this.getItem(n).getView(this.inflater, view, viewGroup);
    }
    
    @Override
    public final int getViewTypeCount() {
        return this.viewTypeCount;
    }
    
    @Override
    public final boolean isEnabled(final int n) {
        return this.getItem(n).isEnabled();
    }
}

/*
 * Backs a ListView of follow entries. Each FollowItem builds its own row, chooses its view type
 * and says whether it can be clicked, and the adapter only forwards calls by position.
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

public final class FollowersAdapter extends ArrayAdapter<FollowItem>
{
    public final LayoutInflater inflater;
    
    public FollowersAdapter(final Context context, final ArrayList<FollowItem> list) {
        super(context, R.layout.followers_item, list);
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
        // ListView recycles rows per type within this count, so every FollowItem view type here
        // must be 0 or 1.
        return 2;
    }
    
    @Override
    public final boolean isEnabled(final int n) {
        return this.getItem(n).isEnabled();
    }
}

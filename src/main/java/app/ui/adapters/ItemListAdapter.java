/*
 * Backs a ListView of FollowItem entries where each item builds its own row, picks its view type
 * and decides whether it is enabled. The adapter only forwards these calls by position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import items.FollowItem;

public final class ItemListAdapter extends ArrayAdapter<FollowItem>
{
    public final LayoutInflater inflater;
    
    public ItemListAdapter(final Context context, final List<FollowItem> list) {
        super(context, android.R.layout.simple_list_item_1, list);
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
        // must lie in 0..4.
        return 5;
    }
    
    @Override
    public final boolean isEnabled(final int n) {
        return this.getItem(n).isEnabled();
    }
}

/*
 * Backs a ListView of ListItem entries, starting from an empty list that is filled later through
 * ArrayAdapter's add methods. Each item builds its own row, chooses its view type and decides
 * whether it is enabled.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.toplists.ListItem;

import java.util.ArrayList;

public final class SimpleItemAdapter extends ArrayAdapter<ListItem>
{
    public LayoutInflater inflater;
    
    public SimpleItemAdapter(final Context context) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList());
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
        // The type count is the length of the array from b_2.b(), so every ListItem view type must
        // stay below that length.
        return android.support.v4.media.b_2.b().length;
    }
    
    @Override
    public final boolean isEnabled(final int n) {
        return this.getItem(n).isEnabled();
    }
}

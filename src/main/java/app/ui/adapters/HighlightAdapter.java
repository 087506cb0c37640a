/*
 * Draws a fixed number of identical rows from one layout and marks one of them as selected with a
 * different background drawable. The rows carry no data: binding only compares the row's position
 * with selectedPosition.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class HighlightAdapter extends RecyclerView.Adapter
{
    public int itemCount;
    public int selectedPosition;
    public int layoutRes;
    public int selectedBackgroundRes;
    public int backgroundRes;
    
    public HighlightAdapter(final int layoutRes, final int selectedBackgroundRes, final int backgroundRes, final int itemCount) {
        this.selectedPosition = 0;
        this.layoutRes = layoutRes;
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.backgroundRes = backgroundRes;
        this.itemCount = itemCount;
    }
    
    public final void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The value is stored even when it is out of range, but only an in-range value triggers a
        // full rebind. Setting -1, for example, leaves the old highlight on screen until the rows
        // are rebound for some other reason.
        if (selectedPosition >= 0 && selectedPosition < this.itemCount) {
            this.notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getItemCount() {
        return this.itemCount;
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        // Both branches set a background because a recycled holder keeps the background from its
        // previous position.
        if (n == this.selectedPosition) {
            itemViewHolder.itemView.setBackgroundResource(this.selectedBackgroundRes);
        }
        else {
            itemViewHolder.itemView.setBackgroundResource(this.backgroundRes);
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false));
    }
    
    public final class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public ItemViewHolder(final View view) {
            super(view);
        }
    }
}

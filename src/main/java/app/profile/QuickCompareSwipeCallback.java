/*
 * Handles swipes in the quick compare list. Vertical swipes remove a wine from the fragment's
 * adapter, dragging is disabled, and the last row cannot be swiped. After each removal it reports
 * to the fragment's callback and signals when the list is empty.
 */
package app.profile;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuickCompareFragment;

public final class QuickCompareSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final QuickCompareFragment fragment;

    public QuickCompareSwipeCallback(QuickCompareFragment fragment) {
        // Drag directions are 0, so only up and down swipes are enabled.
        super(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.fragment = fragment;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int itemCount = fragment.adapter.getItemCount();
        int maxPosition = itemCount - 1;
        int position = viewHolder.getLayoutPosition();
        boolean availablePositions = position != maxPosition;
        // The last row reports no swipe directions. For example, with 4 items, position 3 stays
        // fixed.
        int swipeDirs = availablePositions ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
        return swipeDirs;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getLayoutPosition();

        //Remove the old wine
        fragment.adapter.removeAt(position);
        // A full refresh is posted 400 ms later on the compare list view.
        fragment.compareList.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.notifyDataSetChanged();
            }
        }, 400);

        int count = fragment.adapter.getItemCount();
        // For example, from 3 items one swipe leaves 2, so index 1 is reported. From 2 items one
        // swipe leaves 1, so that item at index 0 is also removed, 0 is reported, and the check
        // below then calls onEmpty.
        if (count > 1) {
            int position1 = count - 1;
            fragment.callback.onItemRemoved(position1);
        } else {
            fragment.adapter.removeAt(0);
            fragment.callback.onItemRemoved(0);
        }

        //If there are no wines left
        if (fragment.adapter.getItemCount() == 0) {
            fragment.resultsReceived = false;
            fragment.callback.onEmpty();
        }
    }
}

/*
 * Lets adventure item code scroll an editorial article's list: it exposes the activity's
 * RecyclerView and smooth-scrolls to the adapter position of a requested item type.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.adventure.AdventureItemsContract;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;

public final class EditorialScrollCallback implements AdventureItemsContract.ScrollTargetListener {
    public final EditorialArticleActivity activity;

    @Override
    public final RecyclerView getRecyclerView() {
        return activity.binding.recyclerView;
    }

    @Override
    public final void scrollToItemType(Adventure.ItemType target) {
        Integer itemPosition = activity.adapter.getPositionForType(target);
        // A null position means the adapter has no item of that type, so no scroll happens;
        // unboxing null here would throw.
        if(itemPosition != null) {
            activity.binding.recyclerView.smoothScrollToPosition(itemPosition);
        }
    }

    public EditorialScrollCallback(EditorialArticleActivity activity) {
        this.activity = activity;
    }
}

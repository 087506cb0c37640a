/*
 * Compares two lists of SearchUserItem for DiffUtil: items match by id and contents match by
 * equals. The lists are raw, so elements are cast, and any other element type fails with
 * ClassCastException.
 */
package friends.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Calculates the difference in search user items.
 */
public final class UserDiffCallback extends DiffUtil.Callback {

    public final List oldItems;
    public final List newItems;

    public UserDiffCallback(List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override public final int getOldListSize() {
        return oldItems.size();
    }

    @Override public final int getNewListSize() {
        return newItems.size();
    }

    @Override public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Long oldId = ((SearchUserAdapter.SearchUserItem) oldItems.get(oldItemPosition)).getId();
        Long newId = ((SearchUserAdapter.SearchUserItem) newItems.get(newItemPosition)).getId();

        // A null old id never matches, so null against null gives false and DiffUtil treats such
        // rows as removed and inserted.
        return oldId != null && oldId.equals(newId);
    }

    @Override public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return ((SearchUserAdapter.SearchUserItem) oldItems.get(oldItemPosition)).equals(newItems.get(newItemPosition));
    }
}

/*
 * Drives a RecyclerView from binders keyed by enum constants, where subclasses say which key sits
 * at each adapter position. Positions move between the adapter's list and each binder's own
 * numbering by scanning keys from position 0. View types are key ordinals, and getKeyForViewType
 * must map them back so getBinder can find the binder.
 */
package app.binder;

import java.util.HashMap;
import java.util.Map;

public abstract class EnumBinderAdapter<E extends Enum<E>> extends BinderAdapter {

    public HashMap<E, DataBinder> binders;

    public EnumBinderAdapter() {
        binders = new HashMap<>();
    }

    public abstract E getKeyForViewType(int viewType);

    public abstract E getKeyAt(int position);

    @Override
    public int getItemCount() {
        // The total is the sum of every registered binder's count, so it matches getKeyAt only
        // while the subclass lays out exactly that many keys.
        int numberOfItems = 0;
        for (DataBinder binder : binders.values()) {
            numberOfItems += binder.getItemCount2();
        }
        return numberOfItems;
    }

    // Index of the item among all items up to this position that share its key.
    @Override
    public final int getPositionInBinder(int position) {
        E key = getKeyAt(position);
        int result = -1;
        // Example: keys A,B,A,A and position 3 gives matches at 0, 2 and 3, so the result is 2.
        // The item at position matches itself, so -1 survives only if getKeyAt answers differently
        // for the same index.
        for (int i = 0; i <= position; i += 1) {
            if (key == getKeyAt(i)) {
                result += 1;
            }
        }

        if (result == -1) {
            throw new IllegalArgumentException("Invalid Argument");
        } else {
            return result;
        }
    }

    // Maps a binder-local position to its adapter position.
    @Override
    public final int getItemPosition(DataBinder binder, int position) {
        for (Map.Entry<E, DataBinder> entry : binders.entrySet()) {
            // Binders are found by equals over the map's values; a binder under no key reaches the
            // exception.
            if (entry.getValue().equals(binder)) {

                E key = entry.getKey();
                for (int i = 0; i < getItemCount(); i += 1) {
                    if (key == getKeyAt(i)) {
                        // Counts down through this key's items. Example: keys A,B,A, binder for A,
                        // position 1 returns adapter position 2.
                        position -= 1;
                        if (position < 0) {
                            return i;
                        }
                    }
                }
                // Asking for a position past the binder's last item yields the total count, one
                // past the end.
                return getItemCount();
            }
        }
        throw new IllegalArgumentException("Invalid Data Binder");
    }

    @Override
    public final int getItemViewType(int position) {
        return getKeyAt(position).ordinal();
    }

    @Override
    public final <T extends DataBinder> T getBinder(int viewType) {
        return getBinderForKey(getKeyForViewType(viewType));
    }

    @Override
    public final void notifyBinderChanged(DataBinder binder, int position) {
        // position is a count, as DataBinder.notifyAllChanged passes it: binder-local indices 0
        // through position - 1 are notified.
        for (int i = 0; i < position; i += 1) {
            // getItemPosition rescans the keys for each index.
            notifyItemChanged(getItemPosition(binder, i));
        }
    }

    @Override
    public final void notifyBinderRangeInserted(DataBinder binder, int start, int end) {
        // Both ends are included: start 2, end 4 sends three insert notifications, each mapped
        // with the keys as they stand at that moment.
        while (start <= end) {
            notifyItemInserted(getItemPosition(binder, start));
            start += 1;
        }
    }

    @Override
    public final void notifyBinderRemoved(DataBinder binder, int position) {
        // Notifies binder-local indices 0 through position, which is position + 1 removals.
        for (int i = 0; i <= position; i += 1) {
            notifyItemRemoved(getItemPosition(binder, i));
        }
    }

    public final <T extends DataBinder> T getBinderForKey(E key) {
        DataBinder binder = binders.get(key);
        // Unchecked cast to whatever type the caller expects; a key with no binder yields null.
        return (T) binder;
    }

    public final void putBinder(E key, DataBinder binder) {
        binders.put(key, binder);
    }

}

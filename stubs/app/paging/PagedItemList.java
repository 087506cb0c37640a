// Stand-in for AndroidX Paging's PagedList under the name the user lists call: the pages loaded so far, in order.
package app.paging;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PagedItemList<T> extends AbstractList<T> {
    private final List<T> items;
    /** The last position a row was shown for. */
    public int lastLoadPosition;

    public PagedItemList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Marks the position a row is shown for, so that pages around it are the ones to fetch. */
    public void loadAround(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
        }
        lastLoadPosition = index;
    }
}

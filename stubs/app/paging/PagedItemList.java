// AndroidX Paging's PagedList under the name the user lists call: a view of a real androidx.paging PagedList, the pages loaded so far, in order.
package app.paging;

import androidx.paging.PagedList;

import java.util.AbstractList;

public class PagedItemList<T> extends AbstractList<T> {
    /** The real paged list. */
    public final PagedList<T> list;

    public PagedItemList(PagedList<T> list) {
        this.list = list;
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /** Marks the position a row is shown for, so that the pages around it are fetched. */
    public void loadAround(int index) {
        list.loadAround(index);
    }
}

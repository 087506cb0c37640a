// AndroidX Paging's AsyncPagedListDiffer under the name the user lists call: the real differ, with the list it shows and, while it compares a new list on its background thread, the snapshot of the old one.
package app.paging;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public class PagedDiffer<T> extends AsyncPagedListDiffer<T> {
    /** The list shown. */
    public PagedItemList<T> pagedList;
    /** The list shown while a new one is compared with it; null otherwise. */
    public PagedItemList<T> snapshot;

    public PagedDiffer(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<T> diffCallback) {
        super(adapter, diffCallback);
        addPagedListListener((previous, current) -> {
            pagedList = current == null ? null : new PagedItemList<>(current);
            snapshot = null;
        });
    }

    public void submitList(PagedItemList<T> newList) {
        super.submitList(newList == null ? null : newList.list);
        PagedList<T> current = getCurrentList();
        if (newList != null && current != newList.list) {
            // The new list is being compared with a snapshot of the old one.
            pagedList = null;
            snapshot = new PagedItemList<>(current);
        }
    }
}

// Stand-in for AndroidX Paging's AsyncPagedListDiffer under the name the user lists call: it tells the adapter what changed between lists.
package app.paging;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public class PagedDiffer<T> {
    private final RecyclerView.Adapter<?> adapter;
    private final DiffUtil.ItemCallback<T> diffCallback;
    /** The list shown. */
    public PagedItemList<T> pagedList;
    /** The list shown while a new one is compared with it; null otherwise. */
    public PagedItemList<T> snapshot;

    public PagedDiffer(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this.adapter = adapter;
        this.diffCallback = diffCallback;
    }

    public int getItemCount() {
        PagedItemList<T> list = pagedList != null ? pagedList : snapshot;
        return list == null ? 0 : list.size();
    }

    public void submitList(final PagedItemList<T> newList) {
        final PagedItemList<T> oldList = pagedList;
        if (newList == oldList) {
            return;
        }
        if (oldList == null || newList == null) {
            pagedList = newList;
            adapter.notifyDataSetChanged();
            return;
        }
        snapshot = oldList;
        pagedList = null;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                T oldItem = oldList.get(oldPosition);
                T newItem = newList.get(newPosition);
                return oldItem == newItem || (oldItem != null && newItem != null && diffCallback.areItemsTheSame(oldItem, newItem));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                T oldItem = oldList.get(oldPosition);
                T newItem = newList.get(newPosition);
                return oldItem == newItem || (oldItem != null && newItem != null && diffCallback.areContentsTheSame(oldItem, newItem));
            }
        });
        snapshot = null;
        pagedList = newList;
        result.dispatchUpdatesTo(adapter);
    }
}

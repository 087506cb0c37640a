// AndroidX Paging's PagedListAdapter under the name the user lists call: its rows are those of its differ, the real AsyncPagedListDiffer (the real adapter keeps its differ to itself).
package app.paging;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PagedItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final PagedDiffer<T> differ;

    protected PagedItemAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        differ = new PagedDiffer<>(this, diffCallback);
    }

    public void submitList(PagedItemList<T> pagedList) {
        differ.submitList(pagedList);
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }
}

package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Both lists must hold ArticleItems.ArticleItem elements, or the comparisons throw
 * ClassCastException.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    public ItemDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((ArticleItems.ArticleItem)this.oldList.get(oldItemPosition)).id == ((ArticleItems.ArticleItem)this.newList.get(newItemPosition)).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses ==, so for an object-typed content field the contents match only when both items
        // hold the same instance.
        return ((ArticleItems.ArticleItem)this.oldList.get(oldItemPosition)).content == ((ArticleItems.ArticleItem)this.newList.get(newItemPosition)).content;
    }
}

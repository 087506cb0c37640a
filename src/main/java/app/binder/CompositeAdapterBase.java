package app.binder;

import java.util.ArrayList;

/**
 * One adapter made of the binders added to it, shown one after another: each binder's items take
 * the next run of positions, and a binder's index is its view type.
 */
public class CompositeAdapterBase extends BinderAdapter {

    /** The binders, in display order. */
    public final ArrayList<DataBinder> items = new ArrayList<>();

    public void addAdapter(DataBinder binder) {
        items.add(binder);
        binder.adapter = this;
    }

    public void addBinder(DataBinder binder) {
        addAdapter(binder);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataBinder binder : items) {
            count += binder.getItemCount2();
        }
        return count;
    }

    /** The index of the binder that shows the position. */
    public int getSectionIndex(int position) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            start += items.get(i).getItemCount2();
            if (position < start) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No binder shows position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionIndex(position);
    }

    private int startOf(DataBinder binder) {
        int start = 0;
        for (DataBinder each : items) {
            if (each == binder) {
                return start;
            }
            start += each.getItemCount2();
        }
        throw new IllegalArgumentException("The binder is not in this adapter");
    }

    @Override
    public int getPositionInBinder(int position) {
        return position - startOf(items.get(getSectionIndex(position)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DataBinder> T getBinder(int viewType) {
        return (T) items.get(viewType);
    }

    @Override
    public int getItemPosition(DataBinder binder, int position) {
        return startOf(binder) + position;
    }

    /** Refreshes the binder's first count items. */
    @Override
    public void notifyBinderChanged(DataBinder binder, int count) {
        notifyItemRangeChanged(startOf(binder), count);
    }

    /** count items were inserted at the binder's start position. */
    @Override
    public void notifyBinderRangeInserted(DataBinder binder, int start, int count) {
        notifyItemRangeInserted(startOf(binder) + start, count);
    }

    /** The binder's first count items were removed. */
    @Override
    public void notifyBinderRemoved(DataBinder binder, int count) {
        notifyItemRangeRemoved(startOf(binder), count);
    }
}

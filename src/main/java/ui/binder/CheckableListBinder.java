/*
 * RecyclerView binder for a list of checkable filter items that can show a short collapsed list or
 * a longer expanded one. setExpanded switches visibleItems between the two lists and first carries
 * the checked state across by key, so selections survive the switch. Unless showAll is set, only
 * the first three visible items are reported as rows. Each bound row shows a divider after the
 * first row, a label with an optional coloured count, an optional icon, and the checked state.
 */
package ui.binder;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.misc.FormatUtils;

import filter.FilterItem;

import java.util.List;

import filters.SortKeys;

import soltator.web.app.R;

public final class CheckableListBinder
    extends DataBinder
{
    public SortKeys header;

    public final BinderAdapter host;

    public final List<FilterItem> collapsedItems;
    public final List<FilterItem> expandedItems;

    /**
     * Points at one of the two lists itself rather than at a copy, so edits to checked flags reach
     * that list.
     */
    public List<FilterItem> visibleItems;

    public boolean showMoreEnabled;

    public Integer itemHeightDp;

    /**
     * Starts false, which matches visibleItems starting as collapsedItems.
     */
    public boolean expanded;
    public boolean showAll;

    public CheckableListBinder(BinderAdapter host, List<FilterItem> collapsedItems, List<FilterItem> expandedItems, boolean showMoreEnabled, SortKeys header, boolean isExpanded) {
        super(host);

        this.host = host;

        this.collapsedItems = collapsedItems;
        this.visibleItems = collapsedItems;
        this.expandedItems = expandedItems;

        this.showMoreEnabled = showMoreEnabled;

        this.header = header;

        // With isExpanded false this returns early without notifying; with true it swaps lists and
        // copies selection.
        setExpanded(isExpanded);
    }

    /**
     * For each source item, the first target item with the same key takes its checked value.
     * Target items with no match keep their own state, and source items with no match are ignored.
     */
    public final void copySelection(List<FilterItem> fromList, List<FilterItem> toList) {
        for (FilterItem from : fromList) {
            for (FilterItem to : toList) {
                if (from.key.equals(to.key)) {
                    to.checked = from.checked;
                    break;
                }
            }
        }
    }

    /**
     * For example, collapsed [a checked, b] and expanded [a, b, c checked]: expanding gives a
     * checked, b unchecked, c still checked.
     */
    public final void setExpanded(boolean expanded) {
        // Repeating the current state does nothing, which avoids needless copying and redraws.
        if (this.expanded == expanded) {
            return;
        }

        this.expanded = expanded;

        if (expanded) {
            visibleItems = expandedItems;
            copySelection(collapsedItems, visibleItems);
        } else {
            visibleItems = collapsedItems;
            copySelection(expandedItems, visibleItems);
        }
        
        notifyDataChanged();
    }

    @Override
    public final int getItemCount2() {
        if (showAll) {
            // For example, five visible items give five rows with showAll set and three without.
            return visibleItems.size();
        }

        // at most three items until all are shown
        return Math.min(visibleItems.size(), 3);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ItemViewHolder holder = new ItemViewHolder(com.stripe.android.a_2.f(parent, R.layout.binder_element, parent, false));
        holder.itemView.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, holder, 9));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder untypedHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) untypedHolder;
        // Position indexes visibleItems directly, which is safe because the row count never
        // exceeds its size.
        FilterItem data = visibleItems.get(position);

        // check if there is an item before to display the divider
        holder.divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);

        // if there is a count >0, show it
        if (data.count > 0) {
            // Produces the label followed by the count in parentheses, coloured with the
            // smoke_backdrop colour, e.g. "Red (12)", rendered through Html.fromHtml.
            String text = data.label + " <font color=" + FormatUtils.getHexString(holder.itemView.getContext(), R.color.smoke_backdrop) + ">(" + data.count + ")</font>";
            holder.text.setText(Html.fromHtml(text));
        } else {
            holder.text.setText(data.label);
        }

        // check if drawable was set
        if (data.iconDrawable != null) {
            holder.icon.setImageDrawable(data.iconDrawable);
        } else if (data.iconRes != null) {
            holder.icon.setImageResource(data.iconRes);
        } else {
            // Clearing matters because holders are recycled and could otherwise keep a previous
            // row's icon.
            holder.icon.setImageDrawable(null);
        }

        // Converts dp to pixels, e.g. 24 dp at density 2.0 gives 48 px; a null height means wrap
        // content.
        holder.icon.getLayoutParams().height = itemHeightDp != null ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeightDp, holder.itemView.getContext().getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.text.setChecked(data.checked);
    }

    public static final class ItemViewHolder
        extends RecyclerView.ViewHolder
    {
        public final View divider;
        public final CheckedTextView text;
        public final ImageView icon;

        public ItemViewHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
            icon = view.findViewById(com.facebook.R.id.icon);
            divider = view.findViewById(R.id.divider);
        }
    }
}

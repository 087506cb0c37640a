/*
 * Shows a list of FilterItem chips whose titles come from each item's category and value and whose
 * colors follow its selected flag. itemsByPosition records the list order from the last rebuild.
 * updateItems either records the new order again or moves items of the new list back to their
 * recorded slots. It then swaps in the list and sends range notifications sized by the old and new
 * counts. titleFor resolves most categories by loading an entity from the local database by
 * numeric id, and falls back to an error string.
 */
package app.ui.adapters;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterTab;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabaseHelper;
import app.ui.holders.WineTypeFormatter;
import app.locale.LocaleProvider;

import app.ui.CampaignActionClickListener;

import app.search2.FilterItem;

public class FilterAdapter2 extends RecyclerView.Adapter {
    public final FragmentActivity context;
    public List<FilterItem> items;
    public final FilterListener listener;
    /**
     * Keys run 0 to n-1 in list order, because rebuildPositions appends each item with the current
     * size as its key.
     */
    public final SparseArray<FilterItem> itemsByPosition = new SparseArray<>();

    /**
     * Callback type held by the adapter; implementers receive either the whole item list or a
     * single chosen item.
     */
    public interface FilterListener {
        void onItemsChanged(List<FilterItem> items);
        void onFilterSelected(FilterItem filterItem);
    }

    public FilterAdapter2(FragmentActivity context, List<FilterItem> list, FilterListener filterListener) {
        this.context = context;
        this.items = list;
        this.listener = filterListener;
        // The initial list becomes the recorded order that later updateItems calls with rebuild
        // false restore.
        this.rebuildPositions(list);
    }

    public final synchronized void restorePositions(List<FilterItem> list) {
        int i2;
        // Reorders the given list in place, relying on FilterItem equality for contains and
        // indexOf. Recorded {0:A, 1:B} with list [B, C, A]: slot 0 moves A from index 2 to the
        // front, giving [A, B, C], and slot 1 finds B already in place. Recorded items missing
        // from the list are skipped.
        if (this.itemsByPosition.size() > 0) {
            for (i2 = 0; i2 < this.itemsByPosition.size(); ++i2) {
                FilterItem filterItem = this.itemsByPosition.get(i2);
                if (filterItem == null || !list.contains(filterItem) || list.indexOf(filterItem) == i2) continue;
                FilterItem filterItem2 = list.get(list.indexOf(filterItem));
                list.remove(filterItem2);
                list.add(i2, filterItem2);
            }
        }
    }

    public final synchronized void rebuildPositions(List<FilterItem> list) {
        // Appending with strictly increasing keys only adds at the end of the SparseArray.
        this.itemsByPosition.clear();
        Iterator<FilterItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.itemsByPosition.append(this.itemsByPosition.size(), iterator.next());
        }
    }

    public final synchronized void updateItems(List<FilterItem> itemList, boolean rebuild) {
        // The old size is taken before the list is swapped; a null list counts as 0.
        int count = this.items != null ? this.items.size() : 0;
        if (rebuild) {
            rebuildPositions(itemList);
        } else {
            this.restorePositions(itemList);
        }
        this.items = itemList;
        // Only the size difference is reported as an insert or removal at the tail, and every
        // overlapping position is reported as changed. Old 5 and new 3 give remove(3, 2) then
        // change(0, 3); old 2 and new 4 give insert(2, 2) then change(0, 2).
        if (count > itemList.size()) {
            this.notifyItemRangeRemoved(itemList.size(), count - itemList.size());
        } else if (itemList.size() > count) {
            this.notifyItemRangeInserted(count, itemList.size() - count);
        }
        int kept = Math.min(count, itemList.size());
        if (kept > 0) {
            this.notifyItemRangeChanged(0, kept);
        }
    }

    @Override
    public final int getItemCount() {
        // Assumes items is non-null; the constructor and updateItems store the lists exactly as
        // given.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        FilterItem filterItem = this.items.get(position);
        holder.titleView.setText(titleFor(filterItem, this.context.getResources()));
        // A new click listener tied to this item and holder replaces the previous one on every
        // bind.
        holder.titleView.setOnClickListener(new CampaignActionClickListener(this, filterItem, holder, 1));
        this.bindSelection(holder, filterItem);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(this.getLayoutId(), parent, false);
        return new FilterViewHolder(view);
    }

    /**
     * Not final, like bindSelection, so a subclass can swap in its own row layout and selected
     * styling.
     */
    public int getLayoutId() {
        return R.layout.search_filter_item;
    }

    public void bindSelection(FilterViewHolder viewHolder, FilterItem filterItem) {
        // Both branches set the text color and the background, so a recycled holder never keeps
        // the other state.
        if (filterItem.selected) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.glass_bright));
            viewHolder.titleView.setBackgroundResource(R.drawable.search_filter_item_selected_background);
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.smoke));
            viewHolder.titleView.setBackgroundResource(R.drawable.search_filter_item_background);
        }
    }

    public static String titleFor(FilterItem filterItem, Resources resources) {
        // A null item, null category, null value or the literal string "null" all give the error
        // title. For the database cases the value must parse as a long, or Long.valueOf throws. A
        // missing entity or name also falls through to the error title.
        if (filterItem != null && !"null".equals(filterItem.value) && filterItem.value != null && filterItem.category != null) {
            // Branches on the category's ordinal, so each case number depends on the order of that
            // enum's constants.
            switch (filterItem.category.ordinal()) {
                case 0: {
                    Place place = AppDatabaseHelper.getPlaceDao2().load(Long.valueOf(filterItem.value));
                    if (place != null && place.getName() != null) {
                        return place.getName();
                    }
                    break;
                }
                case 1: {
                    // The value is used as a region code together with the app language; for
                    // example, "FR" with language "en" gives France. An empty display name falls
                    // back to the error title.
                    String string = new Locale(LocaleProvider.getInstance().getLanguage(), filterItem.value).getDisplayCountry();
                    if (!TextUtils.isEmpty(string)) {
                        return string;
                    }
                    break;
                }
                case 2: {
                    Grape grape = AppDatabaseHelper.getGrapeDao2().load(Long.valueOf(filterItem.value));
                    if (grape != null && grape.getName() != null) {
                        return grape.getName();
                    }
                    break;
                }
                case 3: {
                    Food food = AppDatabaseHelper.getFoodDao2().load(Long.valueOf(filterItem.value));
                    if (food != null && food.getName() != null) {
                        return food.getName();
                    }
                    break;
                }
                case 4: {
                    WineType wineType = AppDatabaseHelper.getWineTypeDao2().load(Long.valueOf(filterItem.value));
                    if (wineType != null && wineType.getId() != null) {
                        // Maps the stored id to the othermodels WineType and takes its localized
                        // name from resources.
                        return WineTypeFormatter.localizedName(com.soltator.databasemanager.othermodels.WineType.get(wineType.getId().intValue()), resources);
                    }
                    break;
                }
                case 5: {
                    WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao2().load(Long.valueOf(filterItem.value));
                    if (wineStyle != null && wineStyle.getName() != null) {
                        return wineStyle.getName();
                    }
                    break;
                }
                case 6: {
                    Region region = AppDatabaseHelper.getRegionDao2().load(Long.valueOf(filterItem.value));
                    if (region != null && region.getName() != null) {
                        return region.getName();
                    }
                    break;
                }
                case 7: {
                    Volume volume = AppDatabaseHelper.getVolumeDao2().load(Long.valueOf(filterItem.value));
                    if (volume != null && volume.getName() != null) {
                        return volume.getName();
                    }
                    break;
                }
                case 8: {
                    // Sets the item's tab to TASTE as a side effect of building its title.
                    filterItem.tab = FilterTab.TASTE;
                    if (filterItem.value != null) {
                        return filterItem.value;
                    }
                    break;
                }
                case 9: {
                    if (filterItem.value != null) {
                        return filterItem.value;
                    }
                    break;
                }
                case 10: {
                    return resources.getString(R.string.filter_wsa);
                }
                case 11: {
                    // Appends the raw value after the fixed string, separated by a space.
                    return resources.getString(R.string.filter_wsa) + " " + filterItem.value;
                }
                case 12: {
                    return resources.getString(R.string.filter_natural);
                }
                default: 
            }
        }
        return resources.getString(R.string.error);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public final class FilterViewHolder
    extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView imageViewLeft;
        public final SpannableTextView titleView;

        public FilterViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.container);
            this.imageViewLeft = view.findViewById(R.id.image_view_left);
            this.titleView = view.findViewById(R.id.title);
        }
    }
}

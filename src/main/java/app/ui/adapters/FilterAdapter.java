/*
 * Binds one filter chip per FilterItem on top of FilterAdapter2, which supplies the view holder
 * and the context. Selection color and background are applied first. Then the left image or the
 * title is chosen from the item's tab and its string value, which is read as a number, a country
 * value or a structure enum name depending on the tab.
 */
package app.ui.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import compat.ColorResources;
import app.search2.FilterItem;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.R;
import com.soltator.views.ViewUtils;

import java.util.List;

public final class FilterAdapter extends FilterAdapter2 {
    
    public FilterAdapter(FragmentActivity activity, List<FilterItem> filterItems, FilterAdapter2.FilterListener listener) {
        super(activity, filterItems, listener);
    }

    @Override
    public final void bindSelection(FilterAdapter2.FilterViewHolder vh, FilterItem filterItem) {
        // Both branches set the text color and the background, so a recycled holder never keeps
        // the previous chip's look.
        if(filterItem.selected){
            vh.titleView.setTextColor(ColorResources.Lookup.resolve(context, R.color.glass_bright));
            vh.container.setBackgroundResource(R.drawable.filter_chip_selected_background);
        }else{
            vh.titleView.setTextColor(ColorResources.Lookup.resolve(context, R.color.smoke));
            vh.container.setBackgroundResource(R.drawable.filter_chip_background);
        }
        
        // Made visible on every bind because the structure and default cases hide it, and a
        // recycled holder would otherwise stay hidden.
        vh.imageViewLeft.setVisibility(View.VISIBLE);
        
        // Any parse or lookup failure below ends binding quietly, leaving the colors already set
        // and the left image visible with whatever it already held.
        try{
            // Tab ordinals: 0 wine type, 1 country, 4 structure, 10 food
            switch (filterItem.tab.ordinal()) {
                case 1:
                    vh.imageViewLeft.setImageDrawable(ViewUtils.getCountryFlagDrawable(context, filterItem.value));
                    break;
                case 0:
                    // The value holds the wine type's integer id; the white icon variant is used
                    // on the selected background.
                    WineType type = WineType.get(Integer.parseInt(filterItem.value));
                    vh.imageViewLeft.setImageResource(filterItem.selected ? ViewUtils.getWineTypeDrawableWhite20(type) : ViewUtils.getWineTypeDrawable20(type));
                    break;
                case 4:
                    vh.imageViewLeft.setVisibility(View.GONE);
                    // Structure chips show no icon and replace the title with a label for the
                    // dimension's range; a value that is not an enum constant name throws and is
                    // caught below.
                    switch (StructureDimension.valueOf(filterItem.value)){
                        case SWEETNESS:
                            vh.titleView.setText(R.string.dry_sweet);
                            break;
                        
                        case INTENSITY:
                            vh.titleView.setText(R.string.light_bold);
                            break;
                        
                        case TANNIN:
                            vh.titleView.setText(R.string.smooth_tannic);
                            break;
                        
                        case ACIDITY:
                            vh.titleView.setText(R.string.soft_acidic);
                            break;
                        
                        case FIZZINESS:
                            vh.titleView.setText(R.string.gentle_fizzy);
                            break;
                    }
                    break;
                case 10:
                    // Food chips store the food id as a decimal string.
                    long food_id = Long.parseLong(filterItem.value);
                    vh.imageViewLeft.setImageResource(filterItem.selected ? ViewUtils.getFoodDrawableWhite20(food_id) : ViewUtils.getFoodDrawableVector20(food_id));
                    break;
                default:
                    vh.imageViewLeft.setVisibility(View.GONE);
                    break;
            }
        }catch (Exception ignored){}
    }
    
    @Override
    public final int getLayoutId(){
        return R.layout.wine_explorer_search_filter_item;
    }
}

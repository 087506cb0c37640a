/*
 * A list row showing one TopList. It shows the list's name and an icon chosen by the list's level,
 * and displays either the item divider or the main divider. Views are inflated once and cached in
 * a holder; every bind then refreshes the name, icon, tag and divider visibility.
 */
package app.toplists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;

import soltator.web.app.R;

public final class TopChartItemRow implements ListItem
{
    public android.view.View.OnClickListener onClickListener;
    /**
     * False unless changed after construction; it chooses the main divider instead of the item
     * divider on bind.
     */
    public boolean showMainDivider;
    public TopList topList;
    
    public TopChartItemRow(final View.OnClickListener onClickListener, final TopList topList) {
        this.onClickListener = onClickListener;
        this.showMainDivider = false;
        this.topList = topList;
    }
    
    @Override
    public final View getView(final LayoutInflater layoutInflater, View convertView, final ViewGroup viewGroup) {
        TopChartViewHolder tag;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.top_charts_item, viewGroup, false);
            tag = new TopChartViewHolder();
            tag.rootLayout = ((LinearLayout)convertView.findViewById(R.id.llForTopChartsItem));
            tag.nameText = (TextView)convertView.findViewById(R.id.txtComputationalListName);
            tag.categoryIcon = (ImageView)convertView.findViewById(R.id.imgComputationalListCategory);
            tag.itemDivider = convertView.findViewById(R.id.topChartsItemDivider);
            tag.mainDivider = convertView.findViewById(R.id.topChartsMainDivider);
            // Set only when inflating, so a recycled view keeps the listener of the row that
            // created it.
            tag.rootLayout.setOnClickListener(this.onClickListener);
            convertView.setTag(tag);
        }
        else {
            tag = (TopChartViewHolder)convertView.getTag();
        }
        // Stores this row's TopList on the clickable layout under that key, replacing the list
        // from any earlier bind of a recycled view.
        tag.rootLayout.setTag(com.facebook.R.id.top, this.topList);
        tag.nameText.setText(this.topList.getName());
        final ImageView categoryIcon = tag.categoryIcon;
        // Levels 4, 3 and 2 have their own icons; any other value, such as 1 or 0, gets the single
        // coin.
        switch (this.topList.getLevel()) {
            case 4: {
                categoryIcon.setImageResource(R.drawable.bills);
                break;
            }
            case 3: {
                categoryIcon.setImageResource(R.drawable.bill);
                break;
            }
            case 2: {
                categoryIcon.setImageResource(R.drawable.coins);
                break;
            }
            default: {
                categoryIcon.setImageResource(R.drawable.coin);
                break;
            }
        }
        if (this.showMainDivider) {
            // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of the two dividers shows.
            tag.itemDivider.setVisibility(8);
            tag.mainDivider.setVisibility(0);
        }
        else {
            tag.itemDivider.setVisibility(0);
            tag.mainDivider.setVisibility(8);
        }
        return convertView;
    }
    
    @Override
    public final int getViewType() {
        return 4;
    }
    
    @Override
    public final boolean isEnabled() {
        // Returns false, so the row itself is not enabled; clicks are handled by the listener on
        // its layout.
        return false;
    }
    
    public static final class TopChartViewHolder
    {
        public ImageView categoryIcon;
        public TextView nameText;
        public LinearLayout rootLayout;
        public View itemDivider;
        public View mainDivider;
    }
}

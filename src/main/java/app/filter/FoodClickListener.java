/*
 * On tap, passes the row's food to the adapter's listener, then rebinds that row so that its check
 * mark reflects the listener's updated selection.
 */
package app.filter;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Food;

import app.ui.holders.FilterViewHolder;

public final class FoodClickListener implements View.OnClickListener {
    public final FoodAdapter adapter;
    public final FilterViewHolder holder;
    public final Food food;

    public FoodClickListener(FoodAdapter adapter, Food food, FilterViewHolder holder) {
        this.adapter = adapter;
        this.food = food;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onFoodClicked(food);
        // The rebind makes onBindViewHolder ask isFoodSelected again.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}

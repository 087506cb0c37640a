/*
 * Builds a section that lists foods which pair with a style, as a nested RecyclerView driven by
 * FoodAdapter. The foods field is read once when the holder is created. A null list gives an empty
 * nested list rather than a failure, because FoodAdapter counts null as zero rows.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.elbevik.R;

import app.binder.BinderAdapter;

import java.util.List;

public final class PairWithFoodBinder extends SectionBinder {

    /**
     * Must be assigned before createViewHolder runs. A list assigned afterwards does not reach an
     * existing holder.
     */
    public List<Food> foods;

    public PairWithFoodBinder(BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        PairWithFoodHolder holder = new PairWithFoodHolder(parent);

        // A new FoodAdapter is created per holder and captures the current foods reference.
        holder.foodRecycler.setAdapter(new FoodAdapter(foods));

        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything is bound in createViewHolder.
    }

    public static final class PairWithFoodHolder extends RecyclerView.ViewHolder {

        public final RecyclerView foodRecycler;

        public PairWithFoodHolder(ViewGroup parent) {
            // The holder inflates pair_with_food_binder itself from the parent it is given.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pair_with_food_binder, parent, false));

            TextView header = (TextView) itemView.findViewById(R.id.header);

            foodRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}

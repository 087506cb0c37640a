/*
 * Binds a list of Food items into rows, each with a food name and a small background image that
 * ImageLoader fits and center-crops into the row. The list is fixed at construction and may be
 * null, which yields zero rows. A row is filled only when the food and its small image URL are
 * both present; otherwise it is cleared.
 */
package app.market.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.elbevik.R;

import app.images.ImageLoader;
import app.images.ImageRequest;

import java.util.List;

public final class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodHolder> {

    public final List<Food> foods;

    public FoodAdapter(List<Food> foods) {
        this.foods = foods;
    }

    @Override
    public final void onBindViewHolder(FoodHolder holder, int position) {
        Food food = foods.get(position);

        // The name is set only when the small image URL exists, so a food that has a name but no
        // small image shows a blank row.
        if (food != null && food.getBackgroundImage() != null && food.getBackgroundImage().getVariation_small() != null) {
            holder.foodName.setText(food.getName());
            ImageRequest imageRequest = ImageLoader.get().loadUrl(food.getBackgroundImage().getVariation_small());
            imageRequest.fit();
            imageRequest.centerCrop();
            // The request runs after fit and centerCrop have been set on the same ImageRequest, so
            // both apply to this load.
            imageRequest.into(holder.foodImage, null);
        } else {
            // Holders are reused, so clearing the image and the name here keeps a previous item's
            // picture and text from showing in this row.
            holder.foodImage.setImageDrawable(null);
            holder.foodName.setText("");
        }
    }

    @Override
    public final FoodHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pair_with_food_item, parent, false);
        return new FoodHolder(v);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so getItemCount never throws.
        return foods != null ? foods.size() : 0;
    }

    public static final class FoodHolder extends RecyclerView.ViewHolder {

        public final ImageView foodImage;
        public final TextView foodName;

        public FoodHolder(View itemView) {
            super(itemView);

            // The ids point into the pair_with_food_item layout that onCreateViewHolder inflates.
            foodImage = (ImageView) itemView.findViewById(R.id.image_view);
            foodName = (TextView) itemView.findViewById(R.id.name);
        }
    }
}

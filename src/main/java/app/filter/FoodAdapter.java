/*
 * Shows a list of foods as filter rows, each with an icon, a name and a check mark.
 * FoodFilterListener reports, at each bind, whether a food is selected. Taps go to a
 * FoodClickListener built from this adapter, the food and its holder.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.views.ViewUtils;
import com.soltator.garvodex.R;

import app.ui.holders.FilterViewHolder;
import garvodex.adapters.FoodFilterAdapter;

import java.util.ArrayList;

public final class FoodAdapter extends RecyclerView.Adapter
{
  public ArrayList<Food> foods;
  public FoodFilterAdapter.FoodFilterListener listener;


  public FoodAdapter(ArrayList<Food> foods, FoodFilterAdapter.FoodFilterListener listener)
  {
   this.foods = foods;
   this.listener = listener;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos)  {
   FilterViewHolder holder = (FilterViewHolder) viewHolder;
   final Food food = foods.get(pos);
   // The medium icon is looked up by the food's id, not by its name.
   holder.icon.setImageResource(ViewUtils.getFoodDrawableMedium(food.getId()));
   // A new listener is set on each bind so that it refers to the food a recycled holder now shows.
   holder.itemView.setOnClickListener(new FoodClickListener(this, food, holder));
   holder.label.setText(food.getName());

   // Both branches set visibility, so a recycled row never keeps a stale check mark.
   if (listener.isFoodSelected(food)) {
    holder.check.setVisibility(View.VISIBLE);
   } else {
    holder.check.setVisibility(View.GONE);
   }
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
   View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false);
   return new FilterViewHolder(v);
  }

  @Override
  public final int getItemCount()  {
   return foods.size();
  }
 }

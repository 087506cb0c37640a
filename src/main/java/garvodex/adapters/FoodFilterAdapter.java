package garvodex.adapters;

import com.soltator.databasemanager.vivinomodels.Food;

import app.binder.BinderAdapter;

/** The food pairings of the explore filters. */
public final class FoodFilterAdapter extends FilterListBinder<Food> {

    /** A listener implements one of the two names of the tap; each hands on to the other. */
    public interface FoodFilterListener {
        boolean isFoodSelected(Food food);

        default void toggleFood(Food food) {
            onFoodClicked(food);
        }

        default void onFoodClicked(Food food) {
            toggleFood(food);
        }
    }

    public final FoodFilterListener listener;

    public FoodFilterAdapter(BinderAdapter adapter, FoodFilterListener listener) {
        super(adapter);
        this.listener = listener;
    }

    @Override
    public String nameOf(Food food) {
        return food.getName();
    }

    @Override
    public boolean isSelected(Food food) {
        return listener.isFoodSelected(food);
    }

    @Override
    public void toggle(Food food) {
        listener.toggleFood(food);
    }
}

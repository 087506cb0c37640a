/*
 * Builds the food pairing section of a wine page: one card listing up to five foods from the
 * vintage's local wine, plus a serving tip chosen by wine type. The constructor marks the binder
 * not visible when there is neither a food list nor a tip. The tip text is filled once when the
 * holder is created, and the food rows are filled on every bind. The wine type is taken from the
 * user vintage's corrections or its local wine before falling back to the vintage's own wine.
 */
package app.solbenor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import java.util.Iterator;
import java.util.List;

import soltator.web.app.R;

public final class FoodPairingAdapter extends BaseBinder {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final Vintage vintage;

    public static final class FoodPairingViewHolder extends RecyclerView.ViewHolder {
        public final View pairingSection = this.itemView.findViewById(R.id.food_pairing);
        public final LinearLayout pairingsContainer = (LinearLayout) this.itemView.findViewById(R.id.food_pairings_container);
        public final TextView servingTips = (TextView) this.itemView.findViewById(R.id.serving_tips);

        public FoodPairingViewHolder(View view) {
            super(view);
        }
    }

    public FoodPairingAdapter(BinderAdapter binderAdapter, FragmentActivity activity, Vintage vintage, UserVintage user_vintage) {
        super(binderAdapter);
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = user_vintage;
        // Visibility is decided once at construction; nothing in this class recomputes it later.
        if (!hasPairingsOrTips()) {
            this.visible = false;
        }
    }

    /**
     * Returns false only when the food list is null or empty and the serving tip is null or empty.
     * A tip alone, or foods alone, is enough to show the section.
     */
    public final boolean hasPairingsOrTips() {
        List<Food> list = this.getFoodList2();
        String tv_servingTips = this.getServingTips(vintage, userVintage);
        return !((list == null || list.isEmpty()) && TextUtils.isEmpty(tv_servingTips));
    }

    public final List<Food> getFoodList2() {
        // Null when the vintage has no local wine, which callers treat the same as an empty list.
        return this.vintage.getLocal_wine() != null ? this.vintage.getLocal_wine().getFoodList() : null;
    }

    public final String getServingTips(Vintage vintage, UserVintage user_vintage) {
        WineType wine_type_id;
        // The user's own corrections win over the user's local wine, which wins over the vintage's wine.
        if (user_vintage != null) {
            if (user_vintage.getLocal_corrections() != null && user_vintage.getLocal_corrections().getWine_type_id() != null) {
                wine_type_id = user_vintage.getLocal_corrections().getWine_type_id();
            } else if (user_vintage.getLocal_vintage() != null && user_vintage.getLocal_vintage().getLocal_wine() != null && user_vintage.getLocal_vintage().getLocal_wine().getType_id() != null) {
                wine_type_id = user_vintage.getLocal_vintage().getLocal_wine().getType_id();
            } else {
                wine_type_id = null;
            }
        } else {
            wine_type_id = null;
        }
        // Also reached when a user vintage exists but neither of its sources gives a type, so a
        // missing user type never hides the vintage's own type.
        if (wine_type_id == null) {
            if (vintage.getLocal_wine() != null) {
                wine_type_id = vintage.getLocal_wine().getType_id();
            } else {
                wine_type_id = null;
            }
        }
        if (wine_type_id != null) {
            switch (wine_type_id) {
                case RED:
                    return activity.getString(R.string.red_wine_serving_tips);
                case WHITE:
                    return activity.getString(R.string.white_wine_serving_tips);
                case SPARKLING:
                    return activity.getString(R.string.champagne_serving_tips);
                case ROSE:
                    return activity.getString(R.string.rose_wine_serving_tips);
                case FORTIFIED:
                    return activity.getString(R.string.fortified_wine_serving_tips);
                case DESSERT:
                    return activity.getString(R.string.dessert_wine_serving_tips);
                // Any type other than the six handled ones yields no tip, and so does a null type.
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FoodPairingViewHolder foodPairingViewHolder = (FoodPairingViewHolder) viewHolder;
        List<Food> foodList2 = this.getFoodList2();
        // Returns before touching any view, so with no foods the section keeps whatever visibility
        // the inflated layout gives it.
        if (foodList2 == null || foodList2.isEmpty()) {
            return;
        }
        foodPairingViewHolder.pairingSection.setVisibility(View.VISIBLE);
        // Clearing first keeps rows from piling up when the same holder is bound again.
        foodPairingViewHolder.pairingsContainer.removeAllViews();
        // Show at most five pairings.
        int length = 5;
        Iterator<Food> it = foodList2.iterator();
        while (it.hasNext()) {
            Food food = it.next();
            ViewGroup root = (ViewGroup) LayoutInflater.from(foodPairingViewHolder.pairingsContainer.getContext()).inflate(R.layout.food_pairing_row_item, foodPairingViewHolder.pairingsContainer, false);
            ImageView foodImage = (ImageView) root.findViewById(R.id.food_image);
            TextView foodName = (TextView) root.findViewById(R.id.food_name);
            foodImage.setImageResource(ViewUtils.getFoodDrawableLarge(food.getId()));
            foodName.setText(food.getName());
            foodPairingViewHolder.pairingsContainer.addView(root);
            // Counts down once per added row. A list of seven foods stops after the fifth row,
            // while a list of three ends when the iterator runs out.
            if (--length == 0) {
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        FoodPairingViewHolder foodPairingViewHolder = new FoodPairingViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.food_pairing_layout, viewGroup, false));
        // The tip is hidden by default and shown only when non-empty. It is computed once here,
        // not on each bind.
        foodPairingViewHolder.servingTips.setVisibility(8);
        String tv_servingTips = getServingTips(vintage, userVintage);
        if (!TextUtils.isEmpty(tv_servingTips)) {
            foodPairingViewHolder.servingTips.setVisibility(View.VISIBLE);
            foodPairingViewHolder.servingTips.setText(tv_servingTips);
        }
        return foodPairingViewHolder;
    }
}

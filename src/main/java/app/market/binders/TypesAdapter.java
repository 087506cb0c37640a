/*
 * Shows the wine types a style is mostly used for, each row holding the type's name, an icon
 * chosen by matching that name against localized type strings, and its share as a whole-number
 * percentage. The list and Context are fixed at construction, and a null list yields zero rows.
 */
package app.market.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopTypes;

import java.util.List;

public final class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.TypeHolder> {

    public final List<TopTypes> types;
    public final Context context;

    public TypesAdapter(Context context, List<TopTypes> topTypes) {
        this.context = context;
        this.types = topTypes;
    }

    @Override
    public final void onBindViewHolder(TypeHolder holder, int position) {
        TopTypes type = types.get(position);

        // The name is shown as given. The icon chosen below only adds a drawable next to it.
        holder.typeName.setText(type.name);

        // This selector stays when the name is empty or matches none of the localized strings.
        int icon = R.drawable.wine_type_unknown_selector;
        String name = type.name;

        if (!TextUtils.isEmpty(name)) {
            // Checks run in this order and the first match wins. A name that contains both the red
            // wine and the sparkling strings gets the red icon.
            if (name.contains(context.getString(R.string.localized_red_wine))) {
                icon = R.drawable.wine_red_grey_vector;
            } else if (name.contains(context.getString(R.string.localized_white_wine))) {
                icon = R.drawable.wine_white_grey_vector;
            } else if (name.contains(context.getString(R.string.localized_sparkling))) {
                icon = R.drawable.wine_sparkling_grey_vector;
            } else if (name.contains(context.getString(R.string.localized_rose_wine))) {
                icon = R.drawable.wine_rose_grey_vector;
            } else if (name.contains(context.getString(R.string.localized_fortified_wine))) {
                icon = R.drawable.wine_fortified_grey_vector;
            } else if (name.contains(context.getString(R.string.localized_dessert_wine))) {
                icon = R.drawable.wine_dessert_grey_vector;
            }
        }

        // Zero for the top, right and bottom means no drawable on those sides.
        holder.typeName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // The cast truncates, so 62.7 percent shows as 62.
        holder.percentage.setText(context.getString(R.string.x_percent, (int) type.percent));
    }

    @Override
    public final int getItemCount() {
        return types != null ? types.size() : 0;
    }

    @Override
    public final TypeHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new TypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mostly_used_for_item_binder, parent, false));
    }

    public static final class TypeHolder extends RecyclerView.ViewHolder {

        public final TextView typeName;
        public final TextView percentage;

        public TypeHolder(View itemView) {
            super(itemView);

            // The ids come from the mostly_used_for_item_binder layout that onCreateViewHolder
            // inflates.
            typeName = (TextView) itemView.findViewById(R.id.type);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
        }
    }
}

/*
 * Builds a fixed list of section title string ids once, in the constructor, and shows one header
 * row per title, by position. The optional titles come first, then the titles every screen shows.
 */
package garvodex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltator.garvodex.R;

import java.util.ArrayList;
import java.util.List;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.explore.FilterType2;

/**
 * The titles of the explore filter sections, in their order: styles, food, grapes, countries,
 * vintages; the section of the screen's main filter has none.
 */
public final class FilterHeaderAdapter extends DataBinder<TextHeaderAdapter.HeaderViewHolder> {
    public final List<Integer> titles = new ArrayList<>();

    public FilterHeaderAdapter(BinderAdapter adapter, FilterType2 filterType) {
        super(adapter);
        // Calling equals on the constant means a null filterType does not throw; with null, both
        // optional titles are added.
        if (!FilterType2.STYLE.equals(filterType)) {
            titles.add(R.string.regional_styles);
        }
        if (!FilterType2.FOOD.equals(filterType)) {
            titles.add(R.string.food_pairing);
        }
        // These three titles are always added, so the list holds 3 to 5 titles; for example, it
        // holds 4 when the main filter is FOOD.
        titles.add(R.string.grapes);
        titles.add(R.string.country);
        titles.add(R.string.vintage_filter);
    }

    @Override
    public TextHeaderAdapter.HeaderViewHolder createViewHolder(ViewGroup parent) {
        return new TextHeaderAdapter.HeaderViewHolder(parent);
    }

    @Override
    public void bindViewHolder(TextHeaderAdapter.HeaderViewHolder holder, int position) {
        // The position indexes titles directly, so it must stay below getItemCount2.
        holder.label.setText(titles.get(position));
    }

    @Override
    public int getItemCount2() {
        return titles.size();
    }
}

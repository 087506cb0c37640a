/*
 * Shows flavour groups as an expandable list in a RecyclerView, with a header row and keyword rows
 * under each expanded group. Every row is found by walking the map's entries in iteration order.
 * Each group takes one slot, followed by its keywords when the group is expanded or is the null
 * key. getItemCount, getItemViewType, getGroupAt and getKeywordAt all do this same walk and must
 * stay in step. Binding reads the shared expandedGroups list and maxCount, which sets the size of
 * the keyword markers.
 */
package app.ui.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import app.profile.FlavorCountFunction;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemFlavourBinding;
import com.soltator.views.databinding.ItemMostTalkedAboutHeaderBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlavourGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyword lists per group; the null key holds the keywords shown under the header and is
     * always treated as expanded.
     */
    public final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> keywordsByGroup;
    public final FlavourGroupAdapter.FlavourClickListener listener;
    /**
     * Groups whose keywords are currently listed; the position methods and the chevron rotation
     * both read it.
     */
    public final ArrayList<FlavorGroup> expandedGroups = new ArrayList<>();
    /**
     * Largest single keyword count across all groups, never below 1, used as the divisor for
     * marker scale.
     */
    public final int maxCount;

    public FlavourGroupAdapter(
            final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> keywordsByGroup,
            final FlavourGroupAdapter.FlavourClickListener listener) {
        this.keywordsByGroup = keywordsByGroup;

        // Starting at 1 keeps maxCount positive, so the scale division in onBindViewHolder never
        // divides by zero.
        int max = 1;

        for (final List<FlavorKeywordAndGroup> keywords : keywordsByGroup.values()) {
            max = Integer.max(max, keywords.stream()
                    .max(Comparator.comparingInt(FlavorCountFunction.INSTANCE))
                    .get().flavorKeyword.count
            );
        }

        maxCount = max;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Example: null holds 3 keywords, A holds 2 and is expanded, B holds 4 and is collapsed: 3
        // slots plus 3 plus 2 gives 8 rows.
        int count = keywordsByGroup.size();

        // An empty map gives zero rows.
        if (keywordsByGroup.isEmpty()) { return count; }

        if (keywordsByGroup.containsKey(null)) {
            count += keywordsByGroup.get(null).size();
        }

        for (final FlavorGroup group : expandedGroups) {
            count += keywordsByGroup.get(group).size();
        }
        
        return count;
    }

    // 0: header, 1: flavour group, 2: flavour keyword
    @Override
    public final int getItemViewType(final int position) {
        // Using the example map with iteration order null, A, B, rows are header 0, keywords 1 to
        // 3, A at 4, A's keywords 5 and 6, and B at 7.
        int count = 0;

        // The header claims position 0 only when the null group exists; otherwise position 0 falls
        // to the first entry in the loop.
        if (position == 0 && keywordsByGroup.containsKey(null)) {
            return 0;
        }

        for (final Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : keywordsByGroup.entrySet()) {
            if (count == position) {
                return 1;
            }

            count += 1;

            // For position 1, the null entry moves count from 0 to 4, and 1 < 4 returns keyword
            // type 2.
            if (entry.getKey() == null || expandedGroups.contains(entry.getKey())) {
                count += entry.getValue().size();
            } else {
                // A collapsed group adds only its own slot, so the keyword check is skipped.
                continue;
            }

            if (position < count) {
                return 2;
            }
        }

        // Positions past the last row fall through to this value; onCreateViewHolder treats any
        // type other than 0 as a flavour row.
        return Integer.MIN_VALUE;
    }
    
    /**
     * Returns the group whose slot is exactly at position, or null when a keyword or out-of-range
     * position is given. For example, position 4 passes the null entry (index 0 to 4) and returns
     * A.
     */
    public final FlavorGroup getGroupAt(final int position) {
        int index = 0;

        for (final Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : keywordsByGroup.entrySet()) {
            if (index == position) {
                return entry.getKey();
            }

            index += 1;

            if (entry.getKey() == null || expandedGroups.contains(entry.getKey())) {
                index += entry.getValue().size();
            }
        }

        return null;
    }
    
    /**
     * Index starts each entry one past the group slot. For position 5, the null entry checks 5 <
     * 1+3 and fails, then index becomes 4. For A, index becomes 5 and 5 < 7 returns A's keyword 0.
     */
    public final FlavorKeywordAndGroup getKeywordAt(final int position) {
        int index = 0;

        for (final Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : keywordsByGroup.entrySet()) {
            index += 1;
            
            if (entry.getKey() == null || expandedGroups.contains(entry.getKey())) {
                if (position < index + entry.getValue().size()) {
                    return entry.getValue().get(position - index);
                }
            } else {
                continue;
            }

            index += entry.getValue().size();
        }

        return null;
    }
    
    /**
     * Sums the counts of all keywords in a group. The null group's total feeds the header text,
     * and a group missing from the map gives 0.
     */
    public final int countForGroup(final FlavorGroup group) {
        final List<FlavorKeywordAndGroup> keywords = keywordsByGroup.get(group);
        
        if (keywords == null) {
            return 0;
        }
        
        int count = 0;
        
        for (final FlavorKeywordAndGroup keyword : keywords) {
            count += keyword.flavorKeyword.count;
        }
        
        return count;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The header shows the total count of the null group's keywords in a formatted string.
        if (viewHolder.getItemViewType() == 0) {
            ((HeaderViewHolder)viewHolder).binding.header.setText(
                    viewHolder.itemView.getContext().getString(
                            R.string.most_talked_about_header,
                            countForGroup(null))
            );
        } else if (viewHolder.getItemViewType() == 1) {
            final FlavorGroup group = getGroupAt(position);

            if (group == null) {
                return;
            }

            FlavourViewHolder viewHolder1 = (FlavourViewHolder)viewHolder;

            // Scale is reset to 1 because this holder type is reused for keyword rows, which
            // shrink the image.
            viewHolder1.binding.flavourImage.setImageResource(group.getDrawableResourceId());
            viewHolder1.binding.flavourImage.setScaleX(1.0f);
            viewHolder1.binding.flavourImage.setScaleY(1.0f);
            viewHolder1.binding.name.setText(group.getStringResourceId());
            viewHolder1.binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            viewHolder1.binding.name.setTypeface(ResourcesCompat.getFont(viewHolder.itemView.getContext(), R.font.graphik_medium));
            viewHolder1.binding.count.setText(new StringBuilder("(").append(countForGroup(group)).append(")").toString());
            viewHolder1.binding.chevron.setImageResource(R.drawable.ic_chevron_right_24dp);
            // The chevron points up (-90) for an expanded group and down (90) for a collapsed one.
            viewHolder1.binding.chevron.setRotation(expandedGroups.contains(group) ? -90f : 90f);
        } else if (viewHolder.getItemViewType() == 2) {
            final FlavorKeywordAndGroup keyword = getKeywordAt(position);

            if (keyword == null) {
                return;
            }

            FlavourViewHolder viewHolder1 = (FlavourViewHolder)viewHolder;

            // Keyword markers are a circle tinted with the colour of the keyword's group.
            viewHolder1.binding.flavourImage.setImageResource(R.drawable.default_circle_indicator_shape);
            viewHolder1.binding.flavourImage.setImageTintList(
                    ContextCompat.getColorStateList(
                            viewHolder.itemView.getContext(),
                            keyword.flavorGroup.getColorResourceId()
                    )
            );

            // Scale maps count linearly from 0.25 to 1.0; for example, count 40 with maxCount 160
            // gives 0.25 + 0.25 × 0.75 = 0.4375.
            float scale = (0.25f + (keyword.flavorKeyword.count / (float)maxCount) * 0.75f);

            // Negative counts would give a smaller scale, so they are clamped to the 0.25 floor.
            if (Float.isNaN(scale) || scale < 0.25f) {
                scale = 0.25f;
            }

            viewHolder1.binding.flavourImage.setScaleX(scale);
            viewHolder1.binding.flavourImage.setScaleY(scale);
            viewHolder1.binding.name.setText(keyword.flavorKeyword.name);
            // Counts under 50 give 15sp regular text, 50 to 99 give 18sp medium, and 100 or more
            // give 21sp medium.
            viewHolder1.binding.name.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, keyword.flavorKeyword.count < 50 ? 15.0f : (keyword.flavorKeyword.count < 100 ? 18.0f : 21.0f));
            viewHolder1.binding.name.setTypeface(
                    ResourcesCompat.getFont(
                            viewHolder.itemView.getContext(),
                            keyword.flavorKeyword.count < 50 ? R.font.graphik_regular : R.font.graphik_medium)
            );
            viewHolder1.binding.count.setText(new StringBuilder("(").append(keyword.flavorKeyword.count).append(")").toString());
            viewHolder1.binding.chevron.setImageResource(R.drawable.ic_plus_24dp);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Type 0 is the header; all other types share the flavour row layout.
        if (viewType == 0) {
            return new HeaderViewHolder(
                    ItemMostTalkedAboutHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            );
        }

        final RecyclerView.ViewHolder viewHolder = new FlavourViewHolder(
                ItemFlavourBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
        // A click listener is set only on flavour rows, both group and keyword rows, and never on
        // the header.
        viewHolder.itemView.setOnClickListener(new com.stripe.android.view.m_2(this, viewHolder, 5));
        return viewHolder;
    }

    /**
     * Holds the binding used by both group rows and keyword rows, so each bind resets every
     * property it changes.
     */
    public static final class FlavourViewHolder extends RecyclerView.ViewHolder {

        public final ItemFlavourBinding binding;

        public FlavourViewHolder(final ItemFlavourBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final ItemMostTalkedAboutHeaderBinding binding;

        public HeaderViewHolder(final ItemMostTalkedAboutHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface FlavourClickListener {
        /** A keyword row was tapped; keyword is its name. */
        void onKeywordClick(String keyword);
    }
}

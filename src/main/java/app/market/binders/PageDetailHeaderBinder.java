/*
 * Builds the header section of a style detail page: a ratings chip with the count, a description
 * that can be collapsed behind a read-more control, acidity and body indicators, and a nested list
 * of interesting facts. Callers pass all values except the facts through bind, which stores them
 * and then calls markLoaded. The facts are assigned to their field directly. createViewHolder
 * reads every field once and applies it to a newly inflated holder. bindViewHolder does nothing,
 * so later changes to the fields reach only holders created after them.
 */
package app.market.binders;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.profile.ClickHandler;
import app.browse.ClickRouter;

import compat.ColorResources;

import app.images.ImageLoader;
import app.images.ImageRequest;

import decorations.DividerDecoration;

import flags.FeatureFlags;

import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;

import app.binder.BinderAdapter;

import java.util.List;

public final class PageDetailHeaderBinder extends SectionBinder {

    /**
     * Its rating and ratingsCount are read. The ratings row is shown only when this is non-null
     * and ratingsCount is above zero.
     */
    public WineStyleEntry ratingsInfo;
    public String description;
    /**
     * Set by the constructor. When true the description shows in full; when false the read-more
     * view is shown instead.
     */
    public boolean expanded;

    /**
     * Values 1 to 5 pick an acidity drawable. A value of null or zero or below hides the acidity
     * row.
     */
    public Integer acidityLevel;
    public Integer bodiedImageRes;
    public String bodiedText;
    /**
     * Tested with FeatureFlags.matches(2, highlightMode) to choose the text colour of the body
     * value.
     */
    public int highlightMode;

    public DebouncedOnClickListener itemClickListener;
    /**
     * Not set by bind. A null or empty list keeps the facts recycler hidden.
     */
    public List<WineStyleFacts> wineStyleFacts;

    public PageDetailHeaderBinder(BinderAdapter adapter, boolean expanded) {
        super(adapter);

        this.expanded = expanded;
    }

    public final void bind(WineStyleEntry ratingsInfo, String description, Integer acidityLevel, Integer bodiedImageRes, String bodiedText, int highlightMode, DebouncedOnClickListener itemClickListener) {
        this.ratingsInfo = ratingsInfo;
        this.description = description;
        this.acidityLevel = acidityLevel;
        this.bodiedImageRes = bodiedImageRes;
        this.bodiedText = bodiedText;
        this.highlightMode = highlightMode;
        this.itemClickListener = itemClickListener;

        // markLoaded is called only after every field has been stored, so anything it triggers
        // sees the complete values.
        markLoaded();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        PageDetailHeaderHolder holder = new PageDetailHeaderHolder(parent);

        //Ratings
        if (ratingsInfo != null && ratingsInfo.ratingsCount > 0) {
            holder.ratingsContainer.setVisibility(View.VISIBLE);
            holder.ratingsContainer.setOnClickListener(itemClickListener);

            SharedPreferences defaultSharedPreferences = CoreApplication.instance.getWineListPreferences();
            // A stored logo switches the chip icon from the star to a profile image loaded from
            // that value. A missing or empty value keeps the star.
            String logo = defaultSharedPreferences.getString("pref_key_logo", null);
            if (!TextUtils.isEmpty(logo)) {
                holder.ratingsChip.setChipStartPadding(0.0F);
                holder.ratingsChip.setChipIconSize(ViewUtils.dipToPixelNew(holder.ratingsChip.getContext(), 30.0F));
                // ic_profile_48 sits in the chip at 30dp with no start padding until the request
                // below delivers the loaded image to ChipIconTarget.
                holder.ratingsChip.setChipIconResource(R.drawable.ic_profile_48);

                ImageRequest imageRequest = ImageLoader.get().load(logo);
                imageRequest.transform(PicassoHelper.profileImageTransformation);
                imageRequest.intoTarget(new ChipIconTarget(holder));
            } else {
                holder.ratingsChip.setChipIconResource(R.drawable.ic_star_24dp);
            }

            holder.ratingsChip.setText(com.soltator.views.TextUtils.getRatingString(ratingsInfo.rating));
            // The count serves both as the plural quantity and as the format argument, so 1
            // selects the singular form and 12 the plural form with 12 filled in.
            holder.ratingsAmount.setText(holder.itemView.getContext().getResources().getQuantityString(R.plurals.ratings_plural, ratingsInfo.ratingsCount, ratingsInfo.ratingsCount));
        } else {
            holder.ratingsContainer.setVisibility(View.GONE);
        }

        //Description
        holder.descriptionView.setVisibility(View.GONE);
        // Both views are hidden first, so an empty or null description leaves neither one visible.
        holder.readMoreView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(description)) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(description);
            holder.descriptionView.setOnClickListener(new ClickRouter(holder, 7));
            holder.readMoreView.setOnClickListener(new ClickHandler(holder, 15));

            if (expanded) {
                holder.descriptionView.setLines(-1);
                // With the line cap lifted, the expanded description grows to fit all of its text.
                holder.descriptionView.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.readMoreView.setVisibility(View.VISIBLE);
                // The collapsed case defers work until layout, when the description's lines have
                // been measured, through ChipLineListener.
                holder.descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new ChipLineListener(holder));
            }
        }

        //Acidity
        Integer image = null;
        // For example, acidityLevel 4 selects ic_acidity_4 here and high_acidity in the second
        // switch below.
        if (acidityLevel != null && acidityLevel > 0) {
            switch (acidityLevel) {
                case 1:
                    image = R.drawable.ic_acidity_1;
                    break;
                case 2:
                    image = R.drawable.ic_acidity_2;
                    break;
                case 3:
                    image = R.drawable.ic_acidity_3;
                    break;
                case 4:
                    image = R.drawable.ic_acidity_4;
                    break;
                case 5:
                    image = R.drawable.ic_acidity_5;
                    break;
            }

            holder.acidityImage.setImageResource(image);

            int text = R.string.empty;
            if (acidityLevel != null && acidityLevel > 0) {
                // Only 1 and 2 have their own labels, so 3, 4 and 5 all read as high acidity.
                switch (acidityLevel) {
                    case 1:
                        text = R.string.low_acidity;
                        break;
                    case 2:
                        text = R.string.medium_acidity;
                        break;
                    default:
                        text = R.string.high_acidity;
                        break;
                }
            }
            holder.acidityValue.setText(text);
            holder.acidityImage.setVisibility(View.VISIBLE);
            holder.acidityValue.setVisibility(View.VISIBLE);
        } else {
            holder.acidityImage.setVisibility(View.GONE);
            holder.acidityValue.setVisibility(View.GONE);
        }


        // Set bodied info.
        if (bodiedImageRes != null) {
            // Only bodiedImageRes is tested. bodiedText is shown alongside it even if that text is
            // null or empty.
            holder.bodiedImage.setImageResource(bodiedImageRes);
            holder.bodiedValue.setText(bodiedText);
            holder.bodiedImage.setVisibility(View.VISIBLE);
            holder.bodiedValue.setVisibility(View.VISIBLE);
        } else {
            holder.bodiedImage.setVisibility(View.GONE);
            holder.bodiedValue.setVisibility(View.GONE);
        }

        // Colour of the bodied text depends on the highlight mode
        if (FeatureFlags.matches(2, highlightMode)) {
            holder.bodiedValue.setTextColor(ColorResources.Colors.getColor(holder.itemView.getContext(), R.color.cash_bold));
        } else {
            holder.bodiedValue.setTextColor(ColorResources.Colors.getColor(holder.itemView.getContext(), R.color.ruby_bold));
        }

        //Facts
        holder.factsRecycler.setVisibility(View.GONE);
        if (wineStyleFacts != null && !wineStyleFacts.isEmpty()) {
            holder.factsRecycler.setVisibility(View.VISIBLE);
            holder.factsRecycler.setAdapter(new InterestingFactsAdapter(wineStyleFacts));

            DividerDecoration itemDecoration = new DividerDecoration(holder.itemView.getContext());
            itemDecoration.setDrawable(ColorResources.Drawables.getDrawable(holder.itemView.getContext(), R.drawable.glass_backdrop_divider));
            // The divider is added to a freshly created holder, so each recycler carries a single
            // decoration.
            holder.factsRecycler.addItemDecoration(itemDecoration);
        }

        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything is bound in createViewHolder.
    }

    /**
     * Inflates page_detail_header_binder itself from the parent and keeps a reference to every
     * view the binder fills.
     */
    public static final class PageDetailHeaderHolder extends RecyclerView.ViewHolder {

        public final View ratingsContainer;
        public final Chip ratingsChip;
        public final TextView ratingsAmount;
        public final TextView descriptionView;
        public final View readMoreView;
        public final ImageView acidityImage;
        public final TextView acidityValue;
        public final ImageView bodiedImage;
        public final TextView bodiedValue;
        public final RecyclerView factsRecycler;

        public PageDetailHeaderHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.page_detail_header_binder, parent, false));

            ratingsContainer = itemView.findViewById(R.id.ratings_container);
            // The generic findViewById infers each field's view type, so no casts are written
            // here.
            ratingsChip = itemView.findViewById(R.id.ratings);
            ratingsAmount = itemView.findViewById(R.id.ratings_amount);
            descriptionView = itemView.findViewById(R.id.description);
            readMoreView = itemView.findViewById(R.id.read_more);
            acidityImage = itemView.findViewById(R.id.image_acidity);
            acidityValue = itemView.findViewById(R.id.acidity_value);
            bodiedImage = itemView.findViewById(R.id.image_bodied);
            bodiedValue = itemView.findViewById(R.id.bodied_value);
            factsRecycler = itemView.findViewById(R.id.interesting_facts_recycler_view);
        }
    }
}

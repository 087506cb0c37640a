/*
 * Renders a list of wine-type shares as rows. Each row's label size, label color and bullet size
 * grow with its share, and inferred entries show a percentage unless percentages are hidden.
 * Holders are built by inflating the item layout and looking up each required child by id before
 * the binding is created; a missing child ends in an exception that names its id. Ratios are
 * fractions, so 0.25 reads as 25%.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.WineTypeItemBinding;
import app.ui.holders.WineTypeFormatter;
import viewutils.ViewFinder;

import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.models.WineTypeRatioModel;
import com.soltator.views.Util;

import java.text.DecimalFormat;
import java.util.List;

public final class WineTypeRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<WineTypeRatioModel> ratios;
    /**
     * When true, the percentage label stays hidden for every row, inferred or not.
     */
    public boolean hidePercentages;

    public static final class WineTypeViewHolder extends RecyclerView.ViewHolder {
        public final WineTypeItemBinding binding;

        public WineTypeViewHolder(WineTypeItemBinding wineTypeItemBinding) {
            super((ConstraintLayout) wineTypeItemBinding.rootView);
            this.binding = wineTypeItemBinding;
        }
    }

    public WineTypeRatioAdapter(List<WineTypeRatioModel> list, boolean z) {
        this.ratios = list;
        this.hidePercentages = z;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WineTypeViewHolder wineTypeViewHolder = (WineTypeViewHolder) viewHolder;
        WineTypeRatioModel wineTypeRatioModel = (WineTypeRatioModel) this.ratios.get(i);
        wineTypeViewHolder.binding.wineTypeView.setText(WineTypeFormatter.getDisplayName(wineTypeRatioModel.getWineType(), wineTypeViewHolder.itemView.getResources()));
        TextView wineTypeView = wineTypeViewHolder.binding.wineTypeView;
        float ratio = wineTypeRatioModel.getRatio();
        // Bigger shares get a bigger label
        int i2 = 14;
        // Sizes in sp: below 0.05 gives 14, below 0.2 gives 16, below 0.35 gives 18, and anything
        // else 20. For example, 0.25 gives 18 and exactly 0.35 gives 20.
        if (!(ratio < 0.05f)) {
            i2 = ratio < 0.2f ? 16 : ratio < 0.35f ? 18 : 20;
        }
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
        wineTypeView.setTextSize(2, (float) i2);
        // A ratio of exactly 0.05 still gets the lighter color, because only values above 0.05 use
        // the main color, yet the size check puts 0.05 in the 16 sp band.
        wineTypeViewHolder.binding.wineTypeView.setTextColor(wineTypeRatioModel.getRatio() > 0.05f ? ContextCompat.getColor(wineTypeViewHolder.itemView.getContext(), R.color.smoke) : ContextCompat.getColor(wineTypeViewHolder.itemView.getContext(), R.color.smoke_light));
        ((ImageView) wineTypeViewHolder.binding.bulletView).getLayoutParams().height = Util.dpToPx(wineTypeViewHolder.itemView.getContext(), bulletSizeFor(wineTypeRatioModel.getRatio()));
        ((ImageView) wineTypeViewHolder.binding.bulletView).getLayoutParams().width = Util.dpToPx(wineTypeViewHolder.itemView.getContext(), bulletSizeFor(wineTypeRatioModel.getRatio()));
        ((ImageView) wineTypeViewHolder.binding.bulletView).setBackgroundTintList(ContextCompat.getColorStateList(wineTypeViewHolder.itemView.getContext(), WineTypeFormatter.getColorRes(wineTypeRatioModel.getWineType())));
        ((ImageView) wineTypeViewHolder.binding.bulletView).requestLayout();
        // The type is compared case-insensitively with the name of INFERRED; any other type hides
        // the percentage.
        if (!this.hidePercentages && wineTypeRatioModel.getType().equalsIgnoreCase(TypeOf.INFERRED.name())) {
            // The "#" pattern keeps no decimals. For example, 0.333 becomes 33.3 and is shown as
            // "33%"; DecimalFormat rounds half-even by default.
            wineTypeViewHolder.binding.percentageView.setText(String.format("%s%%", new Object[]{new DecimalFormat("#").format((double) (wineTypeRatioModel.getRatio() * 100.0f))}));
            wineTypeViewHolder.binding.percentageView.setVisibility(0);
        } else {
            // 8 is View.GONE and 0 above is View.VISIBLE, so a hidden percentage gives up its
            // space.
            wineTypeViewHolder.binding.percentageView.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wine_type, viewGroup, false);
        // i2 always holds the id being checked, so the exception at the end names the first
        // required view that was not found.
        int i2 = R.id.guideline_end;
        Guideline guideline = (Guideline) ViewFinder.findChildViewById(inflate, i2);
        if (guideline != null) {
            i2 = R.id.guideline_start;
            Guideline guideline2 = (Guideline) ViewFinder.findChildViewById(inflate, i2);
            if (guideline2 != null) {
                i2 = R.id.iv_bullet;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, i2);
                if (imageView != null) {
                    i2 = R.id.tv_wine_percentage;
                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, i2);
                    if (textView != null) {
                        i2 = R.id.tv_wine_type;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, i2);
                        if (textView2 != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            return new WineTypeViewHolder(new WineTypeItemBinding(constraintLayout, guideline, guideline2, imageView, textView, textView2));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(inflate.getResources().getResourceName(i2))));
    }

    @Override
    public final int getItemCount() {
        // ratios must not be null.
        return this.ratios.size();
    }

    /**
     * Bullet diameter in dp, using strict thresholds: above 0.35 gives 16, above 0.2 gives 12, and
     * anything else 8. For example, exactly 0.35 gives 12 while its label gets 20 sp, because the
     * two checks split the bands differently.
     */
    public final float bulletSizeFor(float f) {
        if (f > 0.35f) {
            return 16.0f;
        }
        if (f > 0.2f) {
            return 12.0f;
        }
        return 8.0f;
    }
}

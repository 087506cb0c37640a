/*
 * Holds the banner row's generated view binding and gives its root view to
 * RecyclerView.ViewHolder, so callers reach the row's views through binding and not through id
 * lookups.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.MixedCaseBannerBinderBinding;

/**
 * A row of the mixed case upselling banner.
 */
public final class MixedCaseBannerViewHolder extends RecyclerView.ViewHolder {
    public final MixedCaseBannerBinderBinding binding;

    public MixedCaseBannerViewHolder(MixedCaseBannerBinderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

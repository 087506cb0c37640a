/*
 * Handles a change on the bottle-size NumberPicker of a QuantityPickerBottomSheet. The new picker
 * value is used directly as an index, so a pick of n reads prices[n] and labels[n], and both
 * arrays must have an entry for every picker value.
 */
package app.profile;

import android.widget.NumberPicker;

import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.database.AppDatabaseHelper;

public final class BottleSizeChangeListener implements NumberPicker.OnValueChangeListener {
    public final QuantityPickerBottomSheet fragment;
    /**
     * Price options in picker order, parallel to labels.
     */
    public final CheckoutPriceBackend[] prices;
    public final String[] labels;
    public final Subtotal subtotal;

    public BottleSizeChangeListener(final QuantityPickerBottomSheet fragment, final CheckoutPriceBackend[] prices, final String[] labels, final Subtotal subtotal) {
        this.fragment = fragment;
        this.prices = prices;
        this.labels = labels;
        this.subtotal = subtotal;
    }

    @Override
    public final void onValueChange(final NumberPicker numberPicker, final int oldVal, final int newVal) {
        // Fades in the progress bar, then requests the subtotal for the chosen price id with the
        // saved bottle count, and clears subtotalCache before the label and selected price are
        // updated.
        this.fragment.binding.progressBar.animate().alpha(1.0f);
        this.fragment.viewModel.fetchSubtotal(this.prices[newVal].id, null, this.fragment.getSavedBottleCount());
        this.fragment.subtotalCache.clear();
        this.fragment.binding.bottleType.setText(this.labels[newVal]);
        this.fragment.checkoutPriceBackend = this.prices[newVal];
        // the first entry is the default bottle size, the rest follow otherSizes
        this.fragment.volume = AppDatabaseHelper.getVolumeDao2().load(newVal == 0 ? this.subtotal.bottleTypeId : this.subtotal.otherSizes.get(newVal - 1).bottle_type_id);
    }
}

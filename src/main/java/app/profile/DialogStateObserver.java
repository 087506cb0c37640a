/*
 * Observes values for a quantity picker bottom sheet, with mode deciding what each value is. Mode
 * 0 treats it as a LoadState and dismisses the sheet on FAILED. Any other mode treats it as a
 * Subtotal: it caches the subtotal, binds it, and then refreshes the bottle-count label.
 */
package app.profile;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.state.LoadState;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.jsonModels.Subtotal;
import com.soltator.views.R;

import java.util.Objects;

public final class DialogStateObserver implements Observer<Object> {
    public final int mode;
    public final com.soltator.fragments.QuantityPickerBottomSheet fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                BottomSheetDialogFragment bottomSheetDialogFragment = this.fragment;
                LoadState loadState = (LoadState) obj;
                Objects.requireNonNull(bottomSheetDialogFragment);
                // Only FAILED dismisses the sheet; every other state is ignored.
                if (LoadState.FAILED.equals(loadState)) {
                    bottomSheetDialogFragment.dismiss();
                    return;
                }
                return;
            default:
                com.soltator.fragments.QuantityPickerBottomSheet quantityPickerBottomSheet = this.fragment;
                Subtotal subtotal = (Subtotal) obj;
                // Caching by bottleCount keeps a subtotal per quantity, so a later bottleCount can
                // reuse an earlier result.
                quantityPickerBottomSheet.subtotalCache.put(subtotal.bottleCount, subtotal);
                quantityPickerBottomSheet.bindSubtotal(subtotal);
                // Clears previousBottleCount once the new subtotal is bound.
                quantityPickerBottomSheet.previousBottleCount = null;
                // The label uses the sheet's current bottleCount rather than the subtotal's,
                // through a plurals resource so the wording follows the number, for example 1
                // bottle versus 6 bottles.
                TextView textView = quantityPickerBottomSheet.binding.numBottles;
                Resources resources = quantityPickerBottomSheet.getResources();
                int i9 = R.plurals.num_bottles;
                int i11 = quantityPickerBottomSheet.bottleCount;
                textView.setText(resources.getQuantityString(i9, i11, Integer.valueOf(i11)));
                return;
        }
    }

    public DialogStateObserver(com.soltator.fragments.QuantityPickerBottomSheet quantityPickerBottomSheet, int i9) {
        this.mode = i9;
        this.fragment = quantityPickerBottomSheet;
    }
}

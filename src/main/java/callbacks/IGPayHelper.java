package callbacks;

import com.soltator.fragments.QuantityPickerBottomSheet;

/**
 * The host of a quantity picker: it starts checkout once the picked bottles and the shipping
 * address are settled.
 */
public interface IGPayHelper {
    void startCheckout(QuantityPickerBottomSheet.QuantityPickerArgs args);
}

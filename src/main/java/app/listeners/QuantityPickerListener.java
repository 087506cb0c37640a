package app.listeners;

import com.soltator.fragments.QuantityPickerBottomSheet;

import callbacks.IGPayHelper;

/**
 * An activity that hosts the quantity picker: the confirmed pick is what checkout starts from.
 */
public interface QuantityPickerListener extends IGPayHelper {
    void onPickerConfirmed(QuantityPickerBottomSheet.QuantityPickerArgs args);

    @Override
    default void startCheckout(QuantityPickerBottomSheet.QuantityPickerArgs args) {
        onPickerConfirmed(args);
    }
}

package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The delivery and payment section of the checkout's summary screens; CheckoutAddressBinder fills
 * its rows.
 */
public final class DeliveryPaymentBinding implements ViewBinding {
    @NonNull
    public final View root;

    private DeliveryPaymentBinding(@NonNull View root) {
        this.root = root;
    }

    public static DeliveryPaymentBinding bind(@NonNull View root) {
        return new DeliveryPaymentBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

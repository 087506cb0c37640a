package app.ixdatix;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.OptionBackend;

import java.util.List;

import app.binder.CompositeAdapterBase;
import app.checkout.options.DeliveryInstructionOptionsAdapter;
import app.checkout.options.ListHeaderAdapter;

/**
 * Adds the header for fieldType, then the delivery instruction options.
 */
public final class ShippingDelegateGroup extends CompositeAdapterBase {
	public ShippingDelegateGroup(AppCompatActivity activity, long cartId, String fieldType, String selectedValue, List<OptionBackend> shippingDelegate) {
		addAdapter(new ListHeaderAdapter(this, fieldType, selectedValue));
		addAdapter(new DeliveryInstructionOptionsAdapter(this, activity, shippingDelegate));
	}
}

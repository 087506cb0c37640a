/*
 * Builds one composite list from a header, an ice-pack section, a shipping-options section and a
 * more-options section, all tied to the same cart id, and fills them once at construction through
 * refresh. Each refresh notifies the ice-pack section, then re-reads the cart for the shipping and
 * more-options sections, prunes unavailable relay services, and pushes the new data into each
 * section before notifying it. The shipping section is capped at three sorted services, and the
 * more-options section is flagged available only when the cart has more than three.
 */
package app.ixdatix;

import android.app.Activity;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.binder.CompositeAdapterBase;
import app.checkout.options.AdditionalShippingOptionsAdapter;
import app.checkout.options.IcePackAdapter;
import app.checkout.options.ShippingOptionsHeaderAdapter;
import app.checkout.options.ShippingOptionsAdapter;
import app.checkout2.ShippingServiceHelper;
import app.misc.AddressValidator;
import app.misc.CartManager;

public final class CheckoutDelegateGroup extends CompositeAdapterBase {
	public final IcePackAdapter orderSummaryDelegate;
	public final ShippingOptionsAdapter shippingDelegate;
	public final AdditionalShippingOptionsAdapter pickupDelegate;

	public CheckoutDelegateGroup(Activity context, CartBackend cart, ShippingServiceHelper.ServiceSelectedListener serviceSelectedListener, AddressValidator.IcePackListener validationListener) {
		addAdapter(new ShippingOptionsHeaderAdapter(this));

		orderSummaryDelegate = new IcePackAdapter(this, context, cart.id, validationListener);
		addAdapter(orderSummaryDelegate);

		shippingDelegate = new ShippingOptionsAdapter(this, cart.id, serviceSelectedListener);
		addAdapter(shippingDelegate);

		pickupDelegate = new AdditionalShippingOptionsAdapter(this, context, cart.id);
		addAdapter(pickupDelegate);

		// Must run last, because refresh reads all three delegate fields.
		refresh();
	}

	@Override
	public final int getItemCount() {
		var count = super.getItemCount();
		// A single item on its own is not shown
		if (count == 1)
			count = 0;

		return count;
	}

	public final void refresh() {
		// Refresh the ice pack delegate
		orderSummaryDelegate.notifyAllChanged();

		// Refresh the shipping
		shippingDelegate.cart = CartManager.findCartById(shippingDelegate.cartId);
		ShippingServiceHelper.removeUnavailableRelayServices(shippingDelegate.cartId);

		ArrayList<CarrierService> arrayList = new ArrayList<>();
		// Starts as an alias of the full list, so with three or fewer services every sorted
		// service is shown.
		List<CarrierService> subList = arrayList;

		CarrierService inList = null;
		// With no service details, the list stays empty and the shipping section gets an empty
		// list.
		if (shippingDelegate.cart.carrier_service_details != null) {
			for (CarrierService carrierService : shippingDelegate.cart.carrier_service_details) {
				// If several services share the selected id, inList keeps the last one.
				if (carrierService.carrierServiceSystemId.equals(shippingDelegate.cart.carrier_service_system_id))
					inList = carrierService;

				arrayList.add(carrierService);
			}

			arrayList.sort(ShippingServiceHelper.defaultListener);
		}

		if (arrayList.size() > 3) {
			// subList is a view backed by arrayList, so the set below also writes through to it.
			// Example: sorted [A,B,C,D,E] with D selected gives [A,B,C], then C is replaced,
			// giving [A,B,D].
			subList = arrayList.subList(0, 3);
			if (inList != null && arrayList.indexOf(inList) >= 3) {
				 subList.set(subList.size() - 1, inList);
			}
		}

		shippingDelegate.carriers = subList;
		shippingDelegate.notifyDataChanged();

		// Refresh the show more options
		var cart = CartManager.findCartById(pickupDelegate.cartId);
		ShippingServiceHelper.removeUnavailableRelayServices(pickupDelegate.cartId);
		pickupDelegate.options = cart.carrier_service_details;
		// Mirrors the three-item cap above: extra options exist only beyond three services.
		pickupDelegate.available = pickupDelegate.options != null && pickupDelegate.options.size() > 3;
		pickupDelegate.notifyDataChanged();
	}
}

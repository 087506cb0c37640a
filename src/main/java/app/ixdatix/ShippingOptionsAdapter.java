/*
 * Shows a cart's carrier services as selectable rows, ordered standard first, then express, then
 * all others. loadCarrierServices re-reads the cart, prunes unavailable relay services and
 * reorders the cart's own carrier_service_details list in place, so the cart object holds the new
 * order too. It runs once in the constructor; later changes need another call plus a notify. When
 * binding, a row that matches the cart's selected relay service and has pickup details also shows
 * a tappable pickup-location line.
 */
package app.ixdatix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

import app.checkout.holders.CarrierServiceViewHolder;
import app.checkout2.ShippingServiceHelper;
import app.misc.CartManager;
import app.ui.clicks.ViewClickListener;

public final class ShippingOptionsAdapter extends RecyclerView.Adapter<CarrierServiceViewHolder> {

	public ArrayList<CarrierService> carrierServices;
	public CartBackend cartBackend;
	public final ShippingServiceHelper.ServiceSelectedListener listener;
	public final long cartId;

	public ShippingOptionsAdapter(ShippingServiceHelper.ServiceSelectedListener listener, long cartId) {
		this.cartId = cartId;
		this.listener = listener;
		loadCarrierServices();
	}

	public final void loadCarrierServices() {
		this.cartBackend = CartManager.findCartById(cartId);
		ShippingServiceHelper.removeUnavailableRelayServices(cartId);

		this.carrierServices = cartBackend.carrier_service_details;
		if (this.carrierServices != null) {

			// Sort the carrierServices before splitting them into sections
			carrierServices.sort(ShippingServiceHelper.defaultListener);

			ArrayList<CarrierService> standardCarrierServices = new ArrayList<>();
			ArrayList<CarrierService> expressCarrierServices = new ArrayList<>();
			ArrayList<CarrierService> remainingCarrierServices = new ArrayList<>();

			// Split the Carriers in the relevant sections
			for (final CarrierService carrierService : carrierServices) {
				// getServiceType can be called twice per service, once for each test.
				if (ShippingServiceHelper.ServiceType.STANDARD.equals(ShippingServiceHelper.getServiceType(carrierService))) {
					standardCarrierServices.add(carrierService);
				} else if (ShippingServiceHelper.ServiceType.EXPRESS.equals(ShippingServiceHelper.getServiceType(carrierService))) {
					expressCarrierServices.add(carrierService);
				} else {
					remainingCarrierServices.add(carrierService);
				}
			}

			// Safe to clear because the three section lists still hold every service.
			carrierServices.clear();
			carrierServices.addAll(standardCarrierServices);
			carrierServices.addAll(expressCarrierServices);
			carrierServices.addAll(remainingCarrierServices);
		}
	}

	@Override
	public final void onBindViewHolder(@NonNull final CarrierServiceViewHolder holder, int i) {
		// Passes the cart's selected id so the row can be bound against the current choice.
		ShippingServiceHelper.bindCarrierServiceRow(holder, this.carrierServices.get(i), cartBackend.carrier_service_system_id);

		CarrierService carrierService = carrierServices.get(i);
		// The pickup details are checked first; the line appears only on the row whose id equals
		// the selected id, and only when the selected type is relay.
		if (cartBackend.pickup_location_details != null &&
				ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cartBackend)) &&
				cartBackend.carrier_service_system_id.equals(carrierService.carrierServiceSystemId)) {
			// Show pickup info here
			holder.pickupLocationText.setVisibility(View.VISIBLE);
			holder.pickupLocationText.setText(ShippingServiceHelper.getPickupLocationText(cartBackend));
			holder.pickupLocationText.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, carrierService, 13));
		} else {
			// Rows are recycled, so without this a reused row would keep another position's pickup
			// text.
			holder.pickupLocationText.setVisibility(View.GONE);
		}
	}

	@NonNull
	@Override
	public final CarrierServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shipping_option, viewGroup, false);
		final CarrierServiceViewHolder serviceViewHolder = new CarrierServiceViewHolder(view);

		// One listener is shared by the row and its radio, so tapping either gives the same action
		// with code 8.
		ViewClickListener clickListener = new ViewClickListener(this, serviceViewHolder, 8);
		serviceViewHolder.itemView.setOnClickListener(clickListener);
		serviceViewHolder.radio.setOnClickListener(clickListener);

		return serviceViewHolder;
	}

	@Override
	public final int getItemCount() {
		// carrier_service_details can be null, which yields an empty list here.
		return this.carrierServices == null ? 0 : this.carrierServices.size();
	}
}

/*
 * Renders an order's single address row. The shipping address is set on every bind. The billing
 * address appears only when it differs from the shipping address in one of six fields. The heading
 * is chosen once, when the view is created, based on whether a pickup location was given. Binding
 * hides the card section and toggles the payment sections.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

public final class ShippingBillingAdapter extends DataBinder {

    public final Shipping shipping;
    public final Billing billing;
    public final PickupLocation pickupLocation;

    public ShippingBillingAdapter(BinderAdapter adapterContext, Shipping shipping, Billing billing, PickupLocation pickupLocation) {
        super(adapterContext);
        this.shipping = shipping;
        this.billing = billing;
        this.pickupLocation = pickupLocation;
    }

    @Override
    public int getItemCount2() {
        // One row per adapter.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        // Card details are hidden on every bind of this row.
        viewHolder.cardInformationContainer.setVisibility(View.GONE);
        viewHolder.nameAndAddress.setText(TextUtils.getFormattedAddress(shipping.address));

        // Example: if name, street, city, state and zip match but street2 is "Apt 2" against null,
        // the addresses count as different, so both payment containers appear with the billing
        // text.
        if(sameAddresses(shipping.address, billing.address)) {
            // Both payment containers are set in each branch, because a recycled holder may still
            // carry the other branch's visibility.
            viewHolder.paymentInformationContainer.setVisibility(View.GONE);
            viewHolder.paymentAddressContainer.setVisibility(View.GONE);
        } else {
            viewHolder.paymentInformationContainer.setVisibility(View.VISIBLE);
            viewHolder.paymentAddressContainer.setVisibility(View.VISIBLE);
            viewHolder.paymentAddress.setText(TextUtils.getFormattedAddress(billing.address));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.order_history_shipping_item, parent, false);

        AddressViewHolder addressViewHolder = new AddressViewHolder(v);

        // The heading depends only on the final pickupLocation, so setting it once per created
        // holder is enough. Binding never changes it.
        if(pickupLocation != null) {
            addressViewHolder.shippingAddressHeading.setText(R.string.recipient_address);
        } else {
            addressViewHolder.shippingAddressHeading.setText(R.string.shipping_information);
        }

        return addressViewHolder;
    }

    /**
     * Uses android.text.TextUtils.equals, which treats two nulls as equal and a null against a
     * non-null as different. Only these six fields take part in the comparison.
     */
    private boolean sameAddresses(Address shippingAddress, Address billingAddress) {
        return android.text.TextUtils.equals(shippingAddress.name, billingAddress.name) &&
                android.text.TextUtils.equals(shippingAddress.street, billingAddress.street) &&
                android.text.TextUtils.equals(shippingAddress.street2, billingAddress.street2) &&
                android.text.TextUtils.equals(shippingAddress.state, billingAddress.state) &&
                android.text.TextUtils.equals(shippingAddress.city, billingAddress.city) &&
                android.text.TextUtils.equals(shippingAddress.zip, billingAddress.zip);
    }

    /**
     * Each view is found once per inflated row. The fields are not final, but they are assigned
     * only here.
     */
    public final class AddressViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout cardInformationContainer;
        public LinearLayout paymentInformationContainer;
        public LinearLayout paymentAddressContainer;
        public TextView shippingAddressHeading;
        public TextView nameAndAddress;
        public TextView paymentAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);

            cardInformationContainer = itemView.findViewById(R.id.card_information_container);
            paymentInformationContainer = itemView.findViewById(R.id.payment_information_container);
            paymentAddressContainer = itemView.findViewById(R.id.container_payment_address);
            shippingAddressHeading = itemView.findViewById(R.id.shipping_address_heading);
            nameAndAddress = itemView.findViewById(R.id.nameAndAddress);
            paymentAddress = itemView.findViewById(R.id.payment_address);
        }
    }
}

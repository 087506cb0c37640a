/*
 * Shows address search results in a RecyclerView and handles a tap on one of them. Each row's view
 * holder gets an AddressItemClickListener, which looks up the tapped entry and calls
 * selectAddress. selectAddress works on the hosting AddressFinderActivity, which it reaches
 * through the listener. An entry without an id either drills into a group or refills the search
 * box. An entry with an id is either handed back as the activity result or loaded through
 * GetAddressCoroutine, with the activity observing the view model's prefill result.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.g_2;
import com.soltator.checkout.R;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.checkout2.CheckoutTracker;

import app.analytics.event.Analytics;

import app.checkout.providers.GetAddressCoroutine;
import app.checkout.providers.AddressFinderViewModel;



public final class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    /**
     * selectAddress casts this listener to reach the activity, so a listener of another class
     * makes a tap throw ClassCastException.
     */
    public final OnAddressClickListener listener;

    /**
     * Backs both the row count and each row's text, which are read by position at bind time and
     * again at click time.
     */
    public List<AddressWSPayload> addresses = new ArrayList<>();

    public AddressAdapter(
            OnAddressClickListener listener) {
        this.listener = listener;
    }

    public static void selectAddress(AddressAdapter adapter, AddressWSPayload address) {
        AddressFinderActivity activity = (AddressFinderActivity) ((g_2) adapter.listener).a;
        // Without an id the entry cannot be chosen yet: it is either searched into or turned into
        // a new query.
        if (address.address_id == null) {
            String addressType = address.address_type;
            // Drilling down reuses the text currently in the search box and narrows the search
            // with the entry's drilldown id.
            if (addressType == null && address.drilldown_id != null) {
                // Entry groups further addresses: search inside it
                activity.addressSearcher.findAddress(activity.binding.addressSearch.getQuery().toString(), null, address.drilldown_id);
            } else {
                // Any other id-less entry stores its type, which may be null, and puts its text in
                // the search box with submit false, so no search is submitted from here.
                activity.pendingQuery = addressType;
                activity.binding.addressSearch.setQuery(address.display_text, false);
            }
        } else {
            CheckoutTracker.trackCheckoutEvent(activity.cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT);
            // In returnAddress mode only the display text is passed back, under the extra key
            // address, and the screen closes without any lookup.
            if (activity.returnAddress) {
                Intent intent = new Intent();
                intent.putExtra("address", address.display_text);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.supportFinishAfterTransition();
            } else {
                activity.setLoading(true);
                AddressFinderViewModel viewModel = activity.viewModel;
                CartBackend cart = activity.cart;
                String shippingCountry;
                // The country comes from the cart when there is one, and from the activity's own
                // country code otherwise.
                if (cart != null) {
                    shippingCountry = cart.shipping_country;
                } else {
                    shippingCountry = activity.countryCode;
                }
                String addressId = address.address_id;
                // Observers this activity added earlier are removed before it observes again, so
                // repeated taps do not stack observers on the prefill result.
                viewModel.getPrefillResult().removeObservers(activity);
                GetAddressCoroutine.INSTANCE.run(addressId, shippingCountry, viewModel);
                viewModel.getPrefillResult().observe(activity, new com.stripe.android.paymentsheet.c_2(activity, 8));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return addresses.size();
    }

    @Override
    public final void onBindViewHolder(@androidx.annotation.NonNull AddressAdapter.AddressViewHolder holder, int position) {
        AddressWSPayload address = addresses.get(position);
        holder.addressText.setText(address.display_text);
    }

    @Override
    public final AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_finder, parent, false);
        AddressViewHolder viewHolder = new AddressViewHolder(view);
        view.setOnClickListener(new AddressItemClickListener(this, viewHolder));
        return viewHolder;
    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public final TextView addressText;

        public AddressViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.address);
        }
    }

    public interface OnAddressClickListener {
    }
}

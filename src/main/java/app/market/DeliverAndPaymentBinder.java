/*
 * Builds the single card of a subscription screen that shows where boxes ship and how they are
 * paid. createViewHolder does most of the work, once per holder. It assembles the shipping address
 * from subscriptionInfo using the display groups of addressFormat, fills the price cap and card
 * lines, hides sections that have no data, and wires click handlers with action codes 10, 1, 11
 * and 13 back to this binder. onBindViewHolder only refreshes the price cap text, so changes to
 * subscriptionInfo after creation reach the other fields only through a new holder.
 */
package app.market;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.Group;
import com.soltator.elbevik.R;
import com.soltator.views.TextInputLayoutWithEditText;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.adapters.DispatchingClickListener;
import app.adapters.IxdaTixSubscriptionAdapter;
import app.misc.ActionClickListener;
import app.profile.ClickHandler;
import app.profile.ViewClickHandler;
import checkout.CardBrandIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeliverAndPaymentBinder extends DataBinder {

    public final AppCompatActivity activity;
    public AddressFormat addressFormat;
    public final IxdaTix ixdaTix;
    /**
     * Must be non-null whenever a holder is created or bound, since both paths read it directly.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public final IxdaTixSubscriptionAdapter.Callback listener;

    /**
     * Looks up the six views once from the binder_deliver_to_and_payment_options layout.
     */
    public static final class DeliverAndPaymentHolder extends RecyclerView.ViewHolder {

        public final View deliverTo;
        public final TextInputLayoutWithEditText shippingAddress;
        public final View paymentOptions;
        public final TextInputLayoutWithEditText upTo;
        public final TextInputLayoutWithEditText creditCardInfo;
        public final View cancelMembership;

        public DeliverAndPaymentHolder(View itemView) {
            super(itemView);
            deliverTo = itemView.findViewById(R.id.deliver_to);
            shippingAddress = itemView.findViewById(R.id.shipping_address);
            paymentOptions = itemView.findViewById(R.id.payment_options);
            upTo = itemView.findViewById(R.id.up_to);
            creditCardInfo = itemView.findViewById(R.id.credit_card_info);
            cancelMembership = itemView.findViewById(R.id.cancel_membership);
        }
    }

    public DeliverAndPaymentBinder(BinderAdapter adapter, AppCompatActivity activity, AddressFormat addressFormat, IxdaTix ixdaTix,
                            IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionAdapter.Callback listener) {
        super(adapter);
        this.activity = activity;
        this.addressFormat = addressFormat;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = subscriptionInfo;
        this.listener = listener;
    }

    @Override public final int getItemCount2() {
        // This binder always contributes exactly one row.
        return 1;
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final DeliverAndPaymentHolder h = (DeliverAndPaymentHolder) holder;
        // The selected option, its price and its currency code must all be present; otherwise the
        // text set at creation stays.
        if (subscriptionInfo.selectedOption != null
                && subscriptionInfo.selectedOption.price != null
                && subscriptionInfo.selectedOption.currencyCode != null) {
            // Fills R.string.up_to_x with the result of com.facebook.e_2.i, given the price as a
            // double and the option's currency code.
            h.upTo.setText(activity.getString(R.string.up_to_x, com.facebook.e_2.i(
                    subscriptionInfo.selectedOption.price.doubleValue(),
                    subscriptionInfo.selectedOption.currencyCode)));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View v = LayoutInflater.from(activity).inflate(R.layout.binder_deliver_to_and_payment_options, parent, false);
        DeliverAndPaymentHolder h = new DeliverAndPaymentHolder(v);

        if (subscriptionInfo.shippingAddress != null) {
            for (Map.Entry<String, String> entry : subscriptionInfo.shippingAddress.entrySet()) {
                if (entry.getValue() != null) {
                    String value = entry.getValue();
                }
            }
        }

        String displayAddress = "";
        // An address is built only when the address map is non-empty and the format declares
        // shipping display groups; addressFormat must be non-null whenever an address is present.
        if (subscriptionInfo.shippingAddress != null && !subscriptionInfo.shippingAddress.isEmpty()
                && addressFormat.display_fields != null && addressFormat.display_fields.shipping != null
                && addressFormat.display_fields.shipping.groups != null) {
            StringBuilder formattedAddress = new StringBuilder("");
            for (Group group : (List<Group>) addressFormat.display_fields.shipping.groups) {
                String delimiter = ", ";
                String displayFormatGroup = "";
                // Only groups of type fields produce text; any other group type contributes
                // nothing.
                if ("fields".equals(group.type)) {
                    if (group.fields != null && !group.fields.isEmpty()) {
                        // Multi-field groups drop empty fields and join the rest with a comma and
                        // a space. Example: fields holding "A" and "B" give "A, B", and if the
                        // second is empty the group gives just "A".
                        if (group.fields.size() != 1) {
                            List<String> fields = new ArrayList<>();
                            for(int j = 0; j<group.fields.size(); j++) {
                                String formattedField = formatField(subscriptionInfo.shippingAddress, group.fields.get(j));
                                if (!TextUtils.isEmpty(formattedField)) {
                                    fields.add(formattedField);
                                }
                            }
                            displayFormatGroup = TextUtils.join(delimiter, fields);
                        } else {
                            String formattedAddressField = formatField(subscriptionInfo.shippingAddress, group.fields.get(0));
                            displayFormatGroup = !TextUtils.isEmpty(formattedAddressField) ? formattedAddressField : "";
                        }
                    }
                }

                if (!TextUtils.isEmpty(displayFormatGroup)) {
                    // Each non-empty group becomes one line, and the trim() below drops the last
                    // newline.
                    formattedAddress.append(displayFormatGroup).append("\n");
                }
            }
            displayAddress = formattedAddress.toString().trim();
        }
        // The label and the address field are shown or hidden together.
        if (!TextUtils.isEmpty(displayAddress)) {
            h.shippingAddress.getEditText().setText(displayAddress);
            h.deliverTo.setVisibility(View.VISIBLE);
            h.shippingAddress.setVisibility(View.VISIBLE);
        } else {
            h.deliverTo.setVisibility(View.GONE);
            h.shippingAddress.setVisibility(View.GONE);
        }

        // The payment section stays hidden unless a price cap or a card with both last4 and brand
        // is present.
        boolean hidePaymentOptions = true;
        if (subscriptionInfo.selectedOption != null
                && subscriptionInfo.selectedOption.price != null
                && subscriptionInfo.selectedOption.currencyCode != null) {
            hidePaymentOptions = false;
            h.upTo.setText(activity.getString(R.string.up_to_x, com.facebook.e_2.i(
                    subscriptionInfo.selectedOption.price.doubleValue(),
                    subscriptionInfo.selectedOption.currencyCode)));
            // Removing the key listener makes the field read-only while the click handler still
            // responds to taps.
            h.upTo.getEditText().setKeyListener(null);
            h.upTo.setOnClickListener(new ClickHandler(this, 11));
        }
        if (subscriptionInfo.payment != null && !TextUtils.isEmpty(subscriptionInfo.payment.last4)
                && !TextUtils.isEmpty(subscriptionInfo.payment.brand)) {
            hidePaymentOptions = false;
            // The card line shows the last four digits, with an icon chosen by brand name.
            h.creditCardInfo.setText(activity.getString(com.soltator.checkout.R.string.ending_in, subscriptionInfo.payment.last4));
            h.creditCardInfo.setCompoundDrawableLeft(CardBrandIcons.getDrawableByDisplayName(subscriptionInfo.payment.brand));
        }

        h.paymentOptions.setVisibility(hidePaymentOptions ? View.GONE : View.VISIBLE);

        // Action codes 10, 1 and 13 let the shared listener classes tell which view was clicked.
        h.shippingAddress.setOnClickListener(new ActionClickListener(this, 10));
        h.creditCardInfo.setOnClickListener(new DispatchingClickListener(this, 1));
        h.cancelMembership.setOnClickListener(new ViewClickHandler(this, 13));

        return h;
    }

    /**
     * Returns null when the key is missing or its value is empty. For country, the stored code is
     * looked up in each map of the format's country list, and the first match's value is returned,
     * or null if none matches. For state, the value is upper-cased. Any other key returns its
     * value as it is. Example: state "ca" gives "CA".
     */
    public final String formatField(Map<String, String> values, String customFiled) {
        String field = null;
        if (values.containsKey(customFiled) && values.get(customFiled) != null && !TextUtils.isEmpty(values.get(customFiled))) {

            if ("country".equals(customFiled)) {
                if (addressFormat.fields != null && addressFormat.fields.containsKey("country")) {
                    FieldListEntry countryEntry = addressFormat.fields.get("country").list;
                    if (countryEntry != null) {
                        List<HashMap<String, String>> countryList = countryEntry.entries;
                        if (countryList != null) {
                            for (Map hm : countryList) {
                                if (hm.containsKey(values.get(customFiled))) {
                                    field = (String) hm.get(values.get(customFiled));
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(values.get(customFiled))) {
                field = "state".equals(customFiled) ? values.get(customFiled).toUpperCase() : values.get(customFiled);
            }
        }

        return field;
    }

}

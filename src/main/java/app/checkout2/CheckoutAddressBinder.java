/*
 * Binds the delivery-and-payment summary block of a checkout screen. The constructor finds the
 * heading, address, delivery-instructions, card and 3DS views inside rootView and makes their text
 * fields read-only. updateViews then fills them from addressData, addressFormat and cartBackend,
 * hiding everything first and showing only the parts that have data, so it can run again after any
 * public field changes. buildShippingAddressText supplies the address text and updateHeading the
 * heading. updateCardVisibility later limits the card row to credit-card payment methods, using
 * the text updateViews already set.
 */
package app.checkout2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.address.AddressIntentData;
import compat.ColorResources;
import app.misc.FirebaseHelper;
import app.payment.CreditCardPaymentProvider;
import app.payment.GooglePayPayment;
import app.payment.PaymentMethod2;
import checkout.CardBrandIcons;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.DisplayFields;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.jsonModels.address.Shipping;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CheckoutAddressBinder
{
    public AppCompatActivity activity;
    public final String shoppingCartToken;
    public final String currencyCode;
    public CartBackend cartBackend;
    /**
     * Passed unchanged to the address editor by launchAddressEditor.
     */
    public final Long shoppingCartId;
    public AddressFormat addressFormat;
    public View rootView;
    public AddressIntentData addressData;
    public String sourceName;
    public TextView addressHeading;
    public TextInputLayoutWithEditText addressInfoLayout;
    public TextInputLayoutWithEditText deliveryInstructionsLayout;
    public TextInputLayoutWithEditText cardInfoLayout;
    public View threeDsContainer;
    public FirebaseHelper threeDsConfig;
    /**
     * Nothing in this class sets it to true; it is read only by updateViews.
     */
    public boolean deliveryInstructionsEdited = false;
    /** Set by a screen that shows the address without its delivery instructions. */
    public boolean hideDeliveryInstructions;

    /**
     * The instructions, address and card layouts have methods called on them at once, so rootView
     * must contain those ids or construction fails with a NullPointerException.
     */
    public CheckoutAddressBinder(
            AppCompatActivity activity,
            String shoppingCartToken,
            String currencyCode,
            CartBackend cartBackend,
            Long id,
            AddressFormat addressFormat,
            View rootView,
            AddressIntentData addressIntentData,
            String screenName,
            boolean setListeners,
            FirebaseHelper threeDsConfig
    ) {
        this.activity = activity;
        this.shoppingCartToken = shoppingCartToken;
        this.currencyCode = currencyCode;
        this.cartBackend = cartBackend;
        this.shoppingCartId = id;
        this.addressFormat = addressFormat;
        this.rootView = rootView;
        this.addressData = addressIntentData;
        this.sourceName = screenName;
        this.threeDsConfig = threeDsConfig;

        addressHeading = rootView.findViewById(R.id.delivery_and_payment_heading);
        addressInfoLayout = rootView.findViewById(R.id.delivery_address_info);
        deliveryInstructionsLayout = rootView.findViewById(R.id.delivery_instructions);
        // Without a key listener the field cannot be typed into but still takes clicks, so it
        // works as a tappable summary; the address and card fields get the same treatment below.
        deliveryInstructionsLayout.getEditText().setKeyListener(null);
        // Starts hidden; only updateViews shows it, and only when an address is shown and the
        // backend supports delivery instructions.
        deliveryInstructionsLayout.setVisibility(View.GONE);
        cardInfoLayout = rootView.findViewById(R.id.card_info);
        threeDsContainer = rootView.findViewById(R.id.authentication_info_3ds_container);

        addressInfoLayout.getEditText().setKeyListener(null);
        cardInfoLayout.getEditText().setKeyListener(null);

        // With setListeners false, the address, card and 3DS views get no click listener from this
        // constructor.
        if (setListeners) {
            addressInfoLayout.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 19));
            cardInfoLayout.setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 22));
            threeDsContainer.setOnClickListener(new com.facebook.f_2(this, 25));
        }
    }

    /**
     * Returns null when addressData is null or when the prefill, its shipping part, the display
     * fields or their shipping part is missing. It returns an empty string when the shipping
     * layout exists but yields no text; updateViews treats both cases alike through
     * TextUtils.isEmpty.
     */
    public final String buildShippingAddressText() {
        String shippingAddress = null;

        if (addressData != null) {
            // Use formatted address from AddressIntentData if available.
            String formattedAddress = addressData.formattedAddress;

            if (formattedAddress != null) {
                shippingAddress = formattedAddress;
            } else {
                // Otherwise build address text from the prefilled shipping address of the address format.
                if (AddressFieldKeys.hasPrefilledShipping(addressFormat) && addressFormat != null) {
                    Prefill prefill = addressFormat.prefill;

                    if (prefill != null) {
                        PrefillBase prefillShipping = prefill.shipping;

                        if (prefillShipping != null) {
                            DisplayFields displayFields = addressFormat.display_fields;

                            if (displayFields != null) {
                                Shipping shipping = displayFields.shipping;

                                if (shipping != null) {
                                    // Build address text.
                                    Map<String, String> prefillShippingAddress = prefillShipping.address;
                                    List<Group> addressFields = shipping.groups;
                                    StringBuilder stringBuilder = new StringBuilder("");

                                    // An empty or missing prefill map, or missing groups, leaves
                                    // the builder empty, so the result is an empty string rather
                                    // than null.
                                    if (addressFields != null && prefillShippingAddress != null && !prefillShippingAddress.isEmpty()) {
                                        for (Group group : addressFields) {
                                            String groupText = "";

                                            // Only groups typed "fields" add text; any other group
                                            // type contributes nothing and adds no line.
                                            if ("fields".equals(group.type)) {
                                                ArrayList<String> fields = group.fields;

                                                if (fields != null && !fields.isEmpty()) {
                                                    // A group with several fields becomes one
                                                    // comma-joined line, skipping keys absent from the
                                                    // map and values that render empty; a one-field
                                                    // group uses its value directly. Example: groups
                                                    // [street] and [zip, city] with street=Main St 1,
                                                    // zip=12345, city=Town give the two lines "Main St
                                                    // 1" and "12345, Town".
                                                    if (group.fields.size() != 1) {
                                                        ArrayList<String> formattedFields = new ArrayList<>();

                                                        for (int i = 0; i < group.fields.size(); i++) {
                                                            String field = group.fields.get(i);

                                                            if (prefillShippingAddress.containsKey(field)) {
                                                                String formattedField = AddressFieldKeys.getFieldDisplayValue(addressFormat, field, prefillShippingAddress);

                                                                if (!TextUtils.isEmpty(formattedField)) {
                                                                    formattedFields.add(formattedField);
                                                                }
                                                            }
                                                        }

                                                        groupText = TextUtils.join(", ", formattedFields);
                                                    } else {
                                                        String field = group.fields.get(0);

                                                        if (prefillShippingAddress.containsKey(field)) {
                                                            groupText = AddressFieldKeys.getFieldDisplayValue(addressFormat, field, prefillShippingAddress);
                                                        }
                                                    }
                                                }
                                            }

                                            // Empty groups are skipped, so no blank lines appear
                                            // between address lines.
                                            if (!TextUtils.isEmpty(groupText)) {
                                                stringBuilder.append(groupText);
                                                stringBuilder.append("\n");
                                            }
                                        }
                                    }

                                    // trim removes the newline appended after the last group.
                                    shippingAddress = stringBuilder.toString().trim();
                                }
                            }
                        }
                    }
                }
            }
        }

        return shippingAddress;
    }

    /**
     * Opens the delivery address editor with this binder's state; without a cartBackend, null is
     * passed in place of its id.
     */
    public final void launchAddressEditor() {
        AddressFieldKeys.openDeliveryAddress(
                activity,
                shoppingCartToken,
                currencyCode,
                cartBackend != null ? cartBackend.id : null,
                shoppingCartId,
                addressData,
                null,
                sourceName,
                false
        );
    }

    /**
     * Recomputes every part from scratch: all rows are hidden first and each is shown again only
     * when its data is present, so repeated calls leave no stale row visible. showOptionalViews
     * controls the delivery-instructions click listener and the 3DS row.
     */
    public final void updateViews(boolean showOptionalViews) {
        boolean showAdditionalViews = false;
        rootView.setVisibility(View.GONE);
        addressInfoLayout.setVisibility(View.GONE);
        deliveryInstructionsLayout.setVisibility(View.GONE);
        cardInfoLayout.setVisibility(View.GONE);

        // The listener is set or cleared on every call, so a backend that no longer supports
        // delivery instructions also loses the click handler.
        if (showOptionalViews && cartBackend != null && cartBackend.supportsDeliveryInstructions()) {
            deliveryInstructionsLayout.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 20));
        } else {
            deliveryInstructionsLayout.setOnClickListener(null);
        }

        if (addressData != null) {
            // Update credit card info.
            Customer customer = addressData.customer;

            // The card row depends only on a non-empty last4 on the address data's customer;
            // without it the row stays hidden whatever the payment method.
            if (customer != null && !TextUtils.isEmpty(customer.last4)) {
                showAdditionalViews = true;
                cardInfoLayout.setVisibility(View.VISIBLE);
                boolean isGooglePay = addressData.paymentMethod instanceof GooglePayPayment;

                // Google Pay shows the payment method's own title and icon instead of card digits.
                if (isGooglePay) {
                    cardInfoLayout.setText(addressData.paymentMethod.titleRes);

                    Drawable drawable = ColorResources.DrawableLoader.getDrawable(activity, addressData.paymentMethod.iconRes);
                    cardInfoLayout.setCompoundDrawableLeft(drawable);
                } else {
                    Customer paymentCustomer;
                    String cardText;

                    // Card text comes from the customer's last4 through the ending_in string.
                    // Failing that, it comes from the billing prefill when that has both brand and
                    // last4, and otherwise it is an empty string.
                    if (addressData != null && (paymentCustomer = addressData.customer) != null && !TextUtils.isEmpty(paymentCustomer.last4)) {
                        cardText = activity.getString(R.string.ending_in, addressData.customer.last4);
                    } else if (addressFormat != null && addressFormat.fields != null) {
                        Prefill prefill = addressFormat.prefill;

                        if (prefill != null) {
                            PrefillBase billing = prefill.billing;

                            if (billing != null) {
                                Customer billingCustomer = billing.customer;

                                if (billingCustomer != null && !TextUtils.isEmpty(billingCustomer.brand)
                                        && !TextUtils.isEmpty(addressFormat.prefill.billing.customer.last4)) {
                                    cardText = activity.getString(R.string.ending_in, addressFormat.prefill.billing.customer.last4);
                                } else {
                                    cardText = "";
                                }
                            } else {
                                cardText = "";
                            }
                        } else {
                            cardText = "";
                        }
                    } else {
                        cardText = "";
                    }

                    cardInfoLayout.setText(cardText);
                    // The brand icon always comes from addressData.customer, whichever source
                    // supplied the text.
                    cardInfoLayout.setCompoundDrawableLeft(CardBrandIcons.getDrawableByDisplayName(addressData.customer.brand));
                }
            }
        }

        // Check if we have a shipping address.
        String shippingAddress = buildShippingAddressText();

        // An address that builds to null or empty text keeps the address row hidden.
        if (!TextUtils.isEmpty(shippingAddress)) {
            // Update view data.
            showAdditionalViews = true;
            addressInfoLayout.setVisibility(View.VISIBLE);
            addressInfoLayout.getEditText().setText(shippingAddress);
        }

        // Update visibility of main container.
        if (showAdditionalViews) {
            // The whole block appears only when a card row or an address row was shown above;
            // otherwise rootView stays GONE from the reset at the top.
            rootView.setVisibility(View.VISIBLE);
        }

        // Delivery instructions need all of these: a visible address row, a backend that supports
        // them, non-null address data and hideDeliveryInstructions false.
        if (addressInfoLayout.getVisibility() == View.VISIBLE) {
            if (cartBackend != null && cartBackend.supportsDeliveryInstructions()) {
                // Once deliveryInstructionsEdited is true, this shows the field but does
                // not overwrite its text.
                if (addressData != null && !hideDeliveryInstructions) {
                    deliveryInstructionsLayout.setVisibility(View.VISIBLE);
                    if (!deliveryInstructionsEdited) {
                        deliveryInstructionsLayout.getEditText().setText(addressData.deliveryInstructions);
                    }
                }
            }
        }

        // The 3DS row shows only when optional views are requested and the backend reports 3DS
        // info for this cart token.
        if (showOptionalViews) {
            if (cartBackend != null && cartBackend.show3DSInfo(shoppingCartToken)) {
                threeDsContainer.setVisibility(View.VISIBLE);
            } else {
                threeDsContainer.setVisibility(View.GONE);
            }
        } else {
            threeDsContainer.setVisibility(View.GONE);
        }

        // Update heading.
        updateHeading();
    }

    /**
     * Reads the card text that updateViews set, so calling it before updateViews finds no text and
     * hides the row. Any method other than a CreditCardPaymentProvider, including Google Pay or
     * null, also hides it.
     */
    public final void updateCardVisibility(PaymentMethod2 paymentMethod) {
        if (paymentMethod instanceof CreditCardPaymentProvider && !TextUtils.isEmpty(cardInfoLayout.getText())) {
            cardInfoLayout.setVisibility(View.VISIBLE);
        } else {
            cardInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Relay delivery gets the recipient-address heading; any other service type, or none selected,
     * gets the delivery heading.
     */
    public final void updateHeading() {
        if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cartBackend))) {
            addressHeading.setText(R.string.recipient_address_and_payment);
        } else {
            addressHeading.setText(R.string.delivery_and_payment);
        }
    }
}

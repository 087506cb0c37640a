/*
 * Wraps Stripe calls for an activity. The constructor builds a Stripe client from the publishable
 * key in string resources. confirmSetupIntent confirms a setup intent for the given payment method
 * params and client secret. buildBillingDetails maps a shipping address stored under
 * format-specific keys into Stripe billing details.
 */
package app.checkout2;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;

import app.address.AddressIntentData;

public final class StripePaymentHelper {

    public final AppCompatActivity activity;
    public final Stripe stripe;

    public StripePaymentHelper(AppCompatActivity activity){
        this.activity = activity;
        this.stripe = new Stripe(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }

    public void confirmSetupIntent(PaymentMethodCreateParams setUpIntent, String clientSecret){
        ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(setUpIntent, clientSecret);
        // The global PaymentConfiguration is initialised with the same key on every confirm,
        // before the client call.
        PaymentConfiguration.init(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        // The method returns nothing, so any result of the confirmation reaches the app through
        // the activity passed here, not as a return value.
        stripe.confirmSetupIntent(activity, params);
    }

    /**
     * Billing details reuse the shipping address. Each field is read from data.shippingAddress
     * under the key that AddressFieldKeys.keyFor gives for that field in addressFormat, so the
     * format must match the one the address was stored with. The country is taken from the
     * COUNTRY_CODE field.
     */
    public PaymentMethod.BillingDetails buildBillingDetails(AddressFormat addressFormat, AddressIntentData data){
        PaymentMethod.BillingDetails.Builder builder = new PaymentMethod.BillingDetails.Builder();
        Address.Builder addressBuilder = new Address.Builder();
        addressBuilder.setState(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.STATE)));
        addressBuilder.setCity(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.CITY)));
        addressBuilder.setCountry(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.COUNTRY_CODE)));
        addressBuilder.setPostalCode(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.POSTAL_CODE)));
        addressBuilder.setLine1(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.STREET)));
        addressBuilder.setLine2(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.STREET2)));
        builder.setAddress(addressBuilder.build());
        builder.setEmail(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.EMAIL_ADDRESS)));
        builder.setName(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.NAME)));
        builder.setPhone(data.shippingAddress.get(AddressFieldKeys.keyFor(addressFormat, AddressMappingField.PHONE_NUMBER)));
        return builder.build();
    }


}

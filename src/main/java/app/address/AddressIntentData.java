package app.address;

import com.soltator.jsonModels.address.Prefill;

import com.soltator.jsonModels.address.Customer;

import java.io.Serializable;
import java.util.HashMap;

import app.payment.PaymentMethod2;

/**
 * What the checkout screens hand each other under "ARG_ADDRESS_INTENT_DATA": the recipient's and
 * the billing address as field key to value, the card owner's saved card, the chosen payment
 * method and the delivery instructions.
 */
public class AddressIntentData implements Serializable {
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> billingAddress;
    public Customer customer;
    public PaymentMethod2 paymentMethod;
    /** The addresses saved for the user, as the address format prefilled them. */
    public HashMap<String, String> shippingPrefill;
    public HashMap<String, String> billingPrefill;
    /** The address format's prefill that the checkout goes on with, shipping and billing. */
    public Prefill prefill;
    public String deliveryInstructions;
    /** The recipient's phone number, when the user entered one. */
    public String phone;
    /** The recipient's address as one text, one line per group of fields. */
    public String formattedAddress;
    /** The address that Google Pay answered with, as one text. */
    public String googlePayAddress;
    /** Whether the recipient's address is the one saved for the user. */
    public boolean useSavedAddress;
}

/*
 * Collects a checkout billing address and, when needed, new card details, then either returns the
 * address data to the caller or starts turning the card into a payment source. onCreate reads the
 * intent extras into addressIntentData, cart and the chosen country. loadAddressFormat then
 * fetches that country's format on a background thread, and the observer on the view model's
 * addressFormatResult builds the AddressFieldKeys form when it arrives. Picking another country in
 * a field screen comes back through onActivityResult and reloads the format. submit chooses its
 * exit by whether the new-card inputs are showing.
 */
package checkout.billing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.viewmodels.BillingAddressViewModel;
import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Customer;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import java.util.Currency;
import java.util.Objects;

import app.analytics.event.Analytics;
import app.checkout.providers.BillingAddressCallback;
import app.checkout.providers.GetAddressFormatCoroutine;
import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutTracker;
import app.checkout2.ShippingServiceHelper;
import app.misc.CartManager;
import app.misc.NetworkResult;
import app.misc.ReviewViewModelProvider;
import app.payment.CreditCardPaymentProvider;
import cardscan.CardScanner;
import checkout.CardBrandIcons;
import app.address.AddressIntentData;
import checkout.data.ScannedCard;
import databinding.ActivityBillingAddressBinding;
import androidx.activity.result.contract.ActivityResultContracts;
import app.locale.LocaleProvider;
import wu.l0_2;

public class BillingAddressFormActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityBillingAddressBinding binding;
    public BillingAddressViewModel viewModel;
    /**
     * Parses card scan results; prepare runs at the end of onCreate, and startScan runs from
     * launchCardScanner.
     */
    public CardScanner cardScanner = new CardScanner();

    /**
     * Null until the first address format loads. submit reads its field values and format, so it
     * needs a finished load unless the same-as-delivery switch is on.
     */
    public AddressFieldKeys addressHelper;
    /**
     * Currency from the intent extras, used for payment only when the cart has no currency of its
     * own.
     */
    public String currencyCode;
    /**
     * Set from the payment_issue extra; when true, a saved card is shown with an invalid-field
     * error.
     */
    public boolean paymentIssue;

    public AddressIntentData addressIntentData;
    public String initialCountry;
    public CartBackend cart;
    /**
     * Country whose address format is shown. onActivityResult resets it when the country field
     * changes, and loadAddressFormat reads it.
     */
    public String selectedCountry;

    /**
     * Scan results arrive here and also in onActivityResult; both parse the returned intent and
     * fill the card fields through applyScannedCard.
     */
    public ActivityResultLauncher<Intent> scanCardLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> applyScannedCard(cardScanner.parseResult(result.getData()))
            );

    public ActivityResultLauncher<Intent> googlePayLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                    }
            );

    /**
     * Shown while a format loads or a card is being prepared; the format observer in onCreate
     * hides it.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A saved card counts only when customer.last4 is non-empty. The read-only container then
     * shows its brand icon and last four digits, and the entry fields are hidden, which makes
     * isNewCardEntryVisible false. Otherwise the entry fields show.
     */
    public final void updateCardInfo() {
        if (addressIntentData.customer != null && !TextUtils.isEmpty(addressIntentData.customer.last4)) {
            binding.inputCreditCardContainer.setVisibility(View.GONE);
            binding.readOnlyCreditCardContainer.setVisibility(View.VISIBLE);
            binding.readOnlyCreditCardInfo.setCompoundDrawableLeft(CardBrandIcons.getDrawableByDisplayName(addressIntentData.customer.brand));
            if (binding.readOnlyCreditCardInfo.getEditText() != null) {
                binding.readOnlyCreditCardInfo.getEditText().setText(getString(R.string.ending_in, addressIntentData.customer.last4));
            }
            if (paymentIssue) {
                AddressFieldKeys.showFieldError(this, binding.readOnlyCreditCardInfo, getString(R.string.invalid));
            }
        } else {
            binding.inputCreditCardContainer.setVisibility(View.VISIBLE);
            binding.readOnlyCreditCardContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is first offered to the card scanner;
        // applyScannedCard ignores a null parse.
        applyScannedCard(cardScanner.parseResult(data));

        //Was this result from a field, and if it was, did the selection change?
        if (addressHelper != null && addressHelper.handleActivityResult(requestCode, resultCode, data) && data != null) {
            String fieldKey = data.getStringExtra("ARG_FIELD_KEY");
            String selectedKey = data.getStringExtra("ARG_SELECTED_KEY");

            // Only a change of the country field reloads the format. The comparison ignores case,
            // so a selected key of "se" while selectedCountry is "SE" leaves the form as it is.
            if (!TextUtils.isEmpty(fieldKey) &&
                    !TextUtils.isEmpty(selectedKey) &&
                    "country".equals(fieldKey) &&
                    !selectedKey.equalsIgnoreCase(selectedCountry)) {
                selectedCountry = selectedKey;

                //The country was changed, so we have to get the new address format
                loadAddressFormat();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        AddressFieldKeys.trackBackNavigation("Billing info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view is looked up by hand, and requireChild throws when one is missing, so a layout
        // change fails here at startup. Views that are fetched but not kept must still exist.
        View root = getLayoutInflater().inflate(R.layout.activity_billing_address, null, false);
        requireChild(root, R.id.billing_address_heading);
        CvcTextInputLayout cardCvc = requireChild(root, R.id.card_cvc);
        ExpiryDateTextInputLayout cardMonthYear = requireChild(root, R.id.card_month_year);
        CardNumberTextInputLayout cardNumber = requireChild(root, R.id.card_number);
        LinearLayout containerBilling = requireChild(root, R.id.container_billing);
        ConstraintLayout containerSameAsDeliveryAddress = requireChild(root, R.id.container_same_as_delivery_address);
        ConstraintLayout continueContainer = requireChild(root, R.id.continue_container);
        FancyPriceView continueView = requireChild(root, R.id.continue_view);
        ConstraintLayout creditCardContainer = requireChild(root, R.id.credit_card_container);
        ConstraintLayout inputCreditCardContainer = requireChild(root, R.id.input_credit_card_container);
        ConstraintLayout loadingContainer = requireChild(root, R.id.loading_container);
        requireChild(root, R.id.nested_scroll_view);
        requireChild(root, R.id.payment_method_heading);
        ConstraintLayout readOnlyCreditCardContainer = requireChild(root, R.id.read_only_credit_card_container);
        TextInputLayoutWithEditText readOnlyCreditCardInfo = requireChild(root, R.id.read_only_credit_card_info);
        TextView sameAsDeliveryAddressHeading = requireChild(root, R.id.same_as_delivery_address_heading);
        SwitchCompat sameAsDeliveryAddressSwitch = requireChild(root, R.id.same_as_delivery_address_switch);
        TextView scanYourCreditCard = requireChild(root, R.id.scan_your_credit_card);
        requireChild(root, R.id.secure);
        TextView useADifferentCreditCard = requireChild(root, R.id.use_a_different_credit_card);
        // The found views are gathered into the binding, through which the rest of the class
        // reaches them.
        binding = new ActivityBillingAddressBinding((ConstraintLayout) root, cardCvc, cardMonthYear, cardNumber,
                containerBilling, containerSameAsDeliveryAddress, continueContainer, continueView,
                creditCardContainer, inputCreditCardContainer, loadingContainer, readOnlyCreditCardContainer,
                readOnlyCreditCardInfo, sameAsDeliveryAddressHeading, sameAsDeliveryAddressSwitch,
                scanYourCreditCard, useADifferentCreditCard);
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);
        Bundle extras;
        String countryCode;

        // Without extras the activity finishes and returns before the view model, form or
        // listeners are set up.
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            paymentIssue = extras.getBoolean("payment_issue");
            countryCode = extras.getString("countryCode");
            currencyCode = extras.getString("CurrencyCode");
            if (extras.containsKey("ARG_SHOPPING_CART_ID")) {
                // A missing cart id value is looked up as 0L. cart stays null when the key is
                // absent, and later code checks for that.
                cart = CartManager.findCartById(extras.getLong("ARG_SHOPPING_CART_ID", 0L));
            }
            if (extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
                addressIntentData = (AddressIntentData) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
            } else {
                addressIntentData = new AddressIntentData();
            }

        } else {
            //Nothing can be shown without the intent extras
            supportFinishAfterTransition();
            return;
        }

        // Country precedence: a saved billing country beats the cart's shipping country, which
        // beats the countryCode extra. For example, an extra of "SE" with a cart shipping to "DK"
        // and no billing country gives "DK".
        if (addressIntentData != null && addressIntentData.billingAddress != null && addressIntentData.billingAddress.containsKey("country")) {
            countryCode = addressIntentData.billingAddress.get("country");
        } else if (cart != null) {
            countryCode = cart.shipping_country;
        }
        // Both start equal; submit sets initialCountry to selectedCountry again.
        selectedCountry = countryCode;
        initialCountry = selectedCountry;

        AddressFieldKeys.initTracking();

        CheckoutTracker.trackCheckoutEvent(cart,
                Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN,
                "Billing option", addressIntentData.paymentMethod != null ? getString(addressIntentData.paymentMethod.titleRes) : "");

        // Relay shipping relabels the switch as same-as-recipient; submit treats the switch the
        // same either way.
        if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cart))) {
            binding.sameAsDeliveryAddressHeading.setText(R.string.same_as_recipient_address);
        } else {
            binding.sameAsDeliveryAddressHeading.setText(R.string.same_as_delivery_address);
        }

        if (binding.cardNumber.getCardNumberEditText() != null) {
            binding.cardNumber.getCardNumberEditText().setAfterTextChangedListener(new CardNumberTextWatcher(this));
        }

        binding.continueView.setOnClickListener(view -> {
            submit("Use selected billing info");
        });
        binding.scanYourCreditCard.setOnClickListener(view -> launchCardScanner());
        // Showing the entry fields again means the next submit takes the new-card path, even
        // though a saved card exists.
        binding.useADifferentCreditCard.setOnClickListener(view -> {
            binding.inputCreditCardContainer.setVisibility(View.VISIBLE);
            binding.readOnlyCreditCardContainer.setVisibility(View.GONE);
        });

        final CoreApplication app = CoreApplication.instance;
        if (binding.readOnlyCreditCardInfo.getEditText() != null) {
            // A null key listener blocks keyboard input, so the saved-card field stays read-only.
            binding.readOnlyCreditCardInfo.getEditText().setKeyListener(null);
        }

        // A non-card payment method hides the whole card section, so isNewCardEntryVisible is
        // false and submit returns the address data directly.
        if (addressIntentData.paymentMethod != null && !(addressIntentData.paymentMethod instanceof CreditCardPaymentProvider)) {
            binding.creditCardContainer.setVisibility(View.GONE);
        }

        //Set the values to reflect the current card information
        updateCardInfo();

        // Throws NullPointerException here if the provider has no instance.
        Objects.requireNonNull(ReviewViewModelProvider.getInstance());

        // The view model must exist before loadAddressFormat runs below, because that method hands
        // it to the loader.
        viewModel = new ViewModelProvider(this).get(BillingAddressViewModel.class);
        // Any result hides the spinner, but only a success replaces addressHelper. After a failure
        // the previous form object, or null, remains while the container has already been emptied.
        viewModel.addressFormatResult.observe(this, result -> {
            setProgressVisible(false);
            // the billing fields of the loaded country's format, as the shipping form builds its own
            if (result instanceof NetworkResult.Success) {
                addressHelper = new AddressFieldKeys(this, selectedCountry, (AddressFormat) ((NetworkResult.Success) result).getBody(), binding.containerBilling, false, addressIntentData);
                addressHelper.initialize();
            }
        });

        loadAddressFormat();

        cardScanner.prepare(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation records the same back event as onBackPressed before finishing.
        if (item.getItemId() == android.R.id.home) {
            AddressFieldKeys.trackBackNavigation("Billing info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. The scan starts as soon as any entry equals 0, which is
        // PackageManager.PERMISSION_GRANTED.
        if (requestCode == 1) {
            for (int i : grantResults) {
                if (i == 0) {
                    launchCardScanner();
                    break;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void submit(String event) {
        initialCountry = selectedCountry;
        // Without a delivery address, billingAddress keeps its previous value.
        if (binding.sameAsDeliveryAddressSwitch.isChecked()) {
            if (addressIntentData != null) {
                if (addressIntentData.shippingAddress != null) {
                    addressIntentData.billingAddress = addressIntentData.shippingAddress;
                }
            }
        } else {
            // With the switch off, the form's current values replace the billing address, which
            // needs addressHelper to have loaded.
            addressIntentData.billingAddress = addressHelper.getFieldValues();
        }

        // The card path runs only when both the card section and the entry fields are visible;
        // otherwise the address data goes straight back to the caller.
        if (isNewCardEntryVisible()) {
            CardParams card = null;
            // The card is built only when every input and a validated expiry date exist. If any is
            // missing, card stays null and submit ends with no spinner, no result and no message.
            if (binding.cardNumber.getCardNumberEditText() != null
                    && binding.cardNumber.getCardNumberEditText().getText() != null
                    && binding.cardMonthYear.getValidatedDate() != null
                    && binding.cardCvc.getCvcEditText() != null
                    && binding.cardCvc.getCvcEditText().getText() != null) {

                String cardNumber = binding.cardNumber.getCardNumberEditText().getText().toString();
                int cardMonth = binding.cardMonthYear.getValidatedDate().getMonth();
                int cardYear = binding.cardMonthYear.getValidatedDate().getYear();
                String cvc = binding.cardCvc.getCvcEditText().getText().toString();

                card = new CardParams(cardNumber, cardMonth, cardYear, cvc);
            }
            if (card != null) {

                // A fresh Customer records brand, expiry and last four digits from the new card,
                // replacing any saved card details.
                addressIntentData.customer = new Customer();
                addressIntentData.customer.brand = card.getBrand().getDisplayName();
                addressIntentData.customer.expMonth = binding.cardMonthYear.getValidatedDate().getMonth();
                addressIntentData.customer.expYear = binding.cardMonthYear.getValidatedDate().getYear();
                addressIntentData.customer.last4 = card.getLast4();

                setProgressVisible(true);
                // The observer is registered before the card source is requested, so it sees the
                // outcome, including a failure posted below. Each submit on this path registers
                // another one.
                viewModel.purchaseOrderLiveData.observe(this, new BillingReviewObserver(this, event, card));

                BillingAddressViewModel model = viewModel;
                AddressFormat addressFormat = addressHelper.addressFormat;
                //The cart's currency wins over the one passed in the intent
                String cartCurrencyCode = null;
                // For example, a cart priced in EUR with a USD extra pays in EUR. With no cart, or
                // a cart without a currency, currencyCode is used.
                if (cart != null) {
                    Currency cartCurrency = cart.currency;
                    if (cartCurrency != null) {
                        cartCurrencyCode = cartCurrency.getCurrencyCode();
                    }
                }
                String paymentCurrency = cartCurrencyCode == null ? currencyCode : cartCurrencyCode;
                Throwable error = null;
                // Any exception while building the Stripe client or starting createCardSource is
                // kept and posted to purchaseOrderLiveData as a Failure, so it reaches the same
                // observer as a normal outcome.
                try {
                    CoreApplication app = CoreApplication.instance;
                    String publishableKey = CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY);
                    Stripe stripe = new Stripe(app, publishableKey);
                    new CreditCardPaymentProvider().createCardSource(stripe, paymentCurrency, addressIntentData, addressFormat, card, new BillingAddressCallback(model));
                } catch (Throwable e) {
                    error = e;
                }
                if (error != null) {
                    Log.e(model.getTag(), "\ud83d\ude33\ufe0f Exception while preparing credit card: " + error.getMessage());
                    model.purchaseOrderLiveData.postValue(new NetworkResult.Failure(error.getMessage(), error));
                }
            }
        } else {
            //The user selected a payment method to be used. Just return the addressIntentData.
            AddressFieldKeys.trackNavigation(event, "Review order", cart);
            // Returns the possibly updated addressIntentData with RESULT_OK, under the same key
            // the intent used to pass it in.
            Intent intent = new Intent();
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
            setResult(RESULT_OK, intent);
            supportFinishAfterTransition();
        }
    }

    /**
     * Called from onCreate and after a country change. It empties the billing container and shows
     * the spinner, and the observer in onCreate later hides the spinner and rebuilds the form. A
     * null selectedCountry falls back to the current locale's country, while selectedCountry
     * itself stays null.
     */
    public final void loadAddressFormat() {
        setProgressVisible(true);
        binding.containerBilling.removeAllViews();

        BillingAddressViewModel viewModel = this.viewModel;
        String countryCode = selectedCountry;
        if (countryCode == null) {
            countryCode = LocaleProvider.getInstance().getLocale().getCountry();
        }
        //Loads the address format of the country off the main thread, as the loader blocks
        final String country = countryCode;
        // Each call starts a new single-thread executor. The loader receives the view model, whose
        // addressFormatResult the onCreate observer watches.
        java.util.concurrent.Executors.newSingleThreadExecutor().execute(() -> GetAddressFormatCoroutine.INSTANCE.run(viewModel, country));
    }

    /**
     * A null scan is ignored. The number is filled only when present, while the expiry is always
     * set from the scan.
     */
    public final void applyScannedCard(ScannedCard scannedCard) {
        if (scannedCard != null) {
            if (scannedCard.cardNumber != null && binding.cardNumber.getEditText() != null) {
                binding.cardNumber.getEditText().setText(scannedCard.cardNumber);
            }
            binding.cardMonthYear.setExpiryDate(scannedCard.expiryMonth, scannedCard.expiryYear);
        }
    }

    /**
     * Tracking fires only when a cart exists; the scan starts either way, and its results go to
     * scanCardLauncher.
     */
    public final void launchCardScanner() {
        if (cart != null) {
            AddressFieldKeys.initTracking();
            AddressFieldKeys.trackNavigation("Billing info", "Scanning Card", cart);
            CheckoutTracker.trackCheckoutEvent(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD);
        }
        cardScanner.startScan(this, scanCardLauncher);
    }

    /**
     * True only when both the card section and the entry fields show; false for a saved card or a
     * non-card payment method.
     */
    public final boolean isNewCardEntryVisible() {
        return binding.creditCardContainer.getVisibility() == View.VISIBLE && binding.inputCreditCardContainer.getVisibility() == View.VISIBLE;
    }

    //Finds a child of the inflated layout and fails like view binding when it is missing
    private static <T extends View> T requireChild(View root, int id) {
        T child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // The message names the missing view by the resource name that getResourceName returns
            // for its id.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}

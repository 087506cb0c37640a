/*
 * Runs a subscription checkout screen. It reads the club, a starting price tier and an optional
 * mixed-case preview from the launching intent, lets the user pick a price option, and confirms
 * payment in one of three ways: a Stripe setup intent for a newly entered card, a setup intent for
 * a prefilled saved card, or Google Pay. initState wires the views, and init selects the starting
 * option, fills the FAQ list and preview, and refreshes the address and payment sheet. Stripe
 * setup results come back through onActivityResult, which routes them to addCardWithPaymentId or
 * errorModal. showOrderConfirmation sets the subscribed flag, and onDestroy reads it to choose a
 * survey trigger.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.ixdatix.IxdaTixFaqAdapter;

import app.analytics.event.Analytics;
import app.analytics.event.AnalyticsParam;
import app.analytics.event.TrackingEvent;

import app.misc.CensusSurveyManager;

import app.checkout.state.CensusSegment2;

import checkout.billing.DeferredActionRunnable;
import checkout.billing.IxdaTixMenuClickListener;

import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutAddressBinder;
import app.checkout2.GooglePayHelper;
import app.checkout2.LegalTermsHelper;
import app.checkout2.StripePaymentHelper;
import app.checkout2.IxdaTixHelper;
import app.checkout2.IxdaTixPreviewBinder;

import compat.ColorResources;

import decorations.DividerDecoration;


import app.faq.FaqQuestion;

import app.json.JsonHelper;

import app.locale.LocaleProvider;

import app.payment.GooglePayPayment;
import app.payment.PaymentMethod2;

import app.http.AccountSession;

import app.analytics.SurveyTrigger;

import app.dispatch3.TaskDispatcher;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class IxdaTixOrderSummaryActivity extends OrderSummaryBaseActivity {
   public static final int DEFAULT_VALUE = 0;
   public static final int NONE = 0;
   /**
    * Read from the "wine_club_id" extra, defaulting to 0. It is sent with every analytics event
    * here and passed to the success screen, the FAQ adapter and the address binder.
    */
   public long ixdaTixId;
   /**
    * Club deserialized from the intent, which may be null. init reads its options without a null
    * check, so it must be set before init runs.
    */
   public IxdaTix ixdaTix;
   /**
    * Holds the client secret used for both setup-intent paths. When it is null, the new-card path
    * shows an error and closes the screen, and the saved-card path does nothing.
    */
   public IxdaTixPayment ixdaTixPayment;
   /**
    * Set only by selectOption and null until then. Its price and currency feed the adapter total,
    * the Google Pay request, analytics and the success screen, and updateAddressUi waits for it.
    */
   public IxdaTixOptions selectedOption;
   public StripePaymentHelper stripeHelper;
   /**
    * Card parameters returned by the card-entry screens through onActivityResult. When it is set,
    * it takes precedence over the prefilled saved card in onPaymentMethodSelected.
    */
   public PaymentMethodCreateParams.Card selectedCard;
   /**
    * Index into ixdaTix.options of the option selected first, taken from the "price_tier" extra
    * with a default of 1.
    */
   public int priceTier = 1;
   public Group priceGroup;
   public View firstBoxView;
   public View maximumPriceContainer;
   public SpannableTextView maximumPriceText;
   public RecyclerView faqRecyclerView;
   public TextView paymentInfoText;
   public TextView maximumPriceDescription;
   /**
    * Optional preview. When present it adds a FAQ question, binds the first-box preview, supplies
    * the currency for the success screen and switches the survey trigger to its preview variants.
    */
   public MixedCaseWithCosts mixedCase;
   /**
    * Set only in showOrderConfirmation; onDestroy uses it to choose between the subscribed and
    * abandoned survey triggers.
    */
   public boolean subscribed = false;
   /**
    * Google Pay entry inserted at the top of the adapter only after the ready-to-pay check
    * succeeds. Whether it is non-null is reported as "Google Pay enabled".
    */
   public GooglePayPayment summaryHeader;

   @Override
   public final int getLayoutResId() {
      return R.layout.activity_wine_club_order_summary;
   }

   @Override
   public final void initState(Bundle savedInstanceState) {
      this.getWindow().getDecorView().setSystemUiVisibility(1024);
      // Because && binds tighter than ||, the screen closes when there is no intent at all, or
      // when the intent has neither the club id extra nor a data URI.
      if(this.getIntent() == null || !this.getIntent().hasExtra("wine_club_id") && this.getIntent().getData() == null) {
         this.supportFinishAfterTransition();
      } else {
         Bundle b = this.getIntent().getExtras();
         this.ixdaTixId = b.getLong("wine_club_id", 0L);
         this.ixdaTix = (IxdaTix)b.getSerializable("wine_club");
         this.mixedCase = (MixedCaseWithCosts)b.getSerializable("mixed_case");
         this.priceTier = b.getInt("price_tier", 1);
         // Created before any payment callback can arrive, because onPaymentMethodSelected and
         // onActivityResult both use it and its Stripe instance.
         this.stripeHelper = new StripePaymentHelper(this);
         Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
         this.setSupportActionBar(toolbar);
         ActionBar actionbar = this.getSupportActionBar();
         if(actionbar != null) {
            actionbar.setElevation(0.0F);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.join_the_club);
         }

         ViewUtils.setActionBarTypeface(this, toolbar);
         this.priceGroup = (Group)this.findViewById(R.id.price_payment_group);
         this.maximumPriceText = (SpannableTextView)this.findViewById(R.id.maximum_price_average);
         this.faqRecyclerView = (RecyclerView)this.findViewById(R.id.wine_club_faq_recycler_view);
         this.firstBoxView = this.findViewById(R.id.your_first_box);
         this.maximumPriceContainer = this.findViewById(R.id.maximum_price_container);
         this.paymentInfoText = (TextView)this.findViewById(R.id.payment_container_info);
         this.maximumPriceDescription = (TextView)this.findViewById(R.id.maximum_price_container_description);
         // Changing the container's visibility here makes the visibility-0 check in init fail, so
         // the price description is filled only when no club object came with the intent.
         if(this.ixdaTix != null) {
            this.maximumPriceContainer.setVisibility(8);
         }

         // Starts the dispatcher with this activity and code 12 on a new single-thread executor,
         // so the work runs off the main thread.
         Executors.newSingleThreadExecutor().execute(new TaskDispatcher(this, 12));
         // drop any pending sticky census segment event
         EventBus.getDefault().removeStickyEvent(CensusSegment2.class);
      }
   }

   @Override
   public final void updateOrderTotals() {
   }

   @Override
   public final void onPaymentMethodSelected(PaymentMethod2 method) {
      // Logged before any branch runs, so the event is recorded even when no confirmation is
      // started.
      Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", Long.valueOf(this.ixdaTixId), "Type", "Price and payment", "Payment method", "Card", "Action", "Subscribe");
      this.showLoading();
      // A card freshly entered on the card screen wins over the prefilled saved method, which is
      // checked only when no new card exists.
      if(this.selectedCard != null) {
         // Stores the selected option's price as the order amount, so selectedOption must already
         // be non-null.
         method.storeOrderParams(this.selectedOption.price, null, "", null);
         AddressFormat format = this.addressFormat;
         com.stripe.android.model.PaymentMethod.BillingDetails.Builder detailsBuilder = new com.stripe.android.model.PaymentMethod.BillingDetails.Builder();
         Address.Builder addressBuilder = new Address.Builder();
         // Every billing field is read from the shipping address map, using the key that the
         // current address format assigns to each mapping field. A key with no entry gives a null
         // field.
         addressBuilder.setState(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.STATE)));
         addressBuilder.setCity(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.CITY)));
         addressBuilder.setCountry(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.COUNTRY_CODE)));
         addressBuilder.setPostalCode(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.POSTAL_CODE)));
         addressBuilder.setLine1(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.STREET)));
         addressBuilder.setLine2(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.STREET2)));
         com.stripe.android.model.PaymentMethod.BillingDetails billingDetails = detailsBuilder.setAddress(addressBuilder.build())
               .setEmail(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.EMAIL_ADDRESS)))
               .setName(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.NAME)))
               .setPhone(this.addressData.shippingAddress.get(AddressFieldKeys.keyFor(format, AddressMappingField.PHONE_NUMBER))).build();
         PaymentMethodCreateParams paymentMethodParams = PaymentMethodCreateParams.create(this.selectedCard, billingDetails);
         if(this.ixdaTixPayment != null) {
            this.stripeHelper.confirmSetupIntent(paymentMethodParams, this.ixdaTixPayment.clientSecret);
         } else {
            CoreApplication.showToastResource(R.string.error);
            this.supportFinishAfterTransition();
         }
      } else if(PaymentMethod.CARD.equals(this.addressFormat.prefill.billing.customer.stripePaymentMethodType)) {
         if(this.ixdaTixPayment != null) {
            StripePaymentHelper helper = this.stripeHelper;
            String paymentMethodId = this.addressFormat.prefill.billing.customer.stripePaymentMethodId;
            IxdaTixPayment payment = this.ixdaTixPayment;
            // Throws NullPointerException if the helper is null, before any Stripe call is made.
            Objects.requireNonNull(helper);
            ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(paymentMethodId, payment.clientSecret);
            // Initializes Stripe with the publishable key before confirming. Stripe then reports
            // the outcome through onActivityResult, where onSetupResult picks it up.
            PaymentConfiguration.init(helper.activity, helper.activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
            helper.stripe.confirmSetupIntent(helper.activity, params);
         }
      } else {
         // Any other saved method type is only logged; no confirmation starts.
         Log.w("IxdaTixOrderSummaryActivity", "stripePaymentMethodType is not of type CARD - ignoring...");
      }

   }

   @Override
   public final void placeOrderIfReady() {
      this.showLoading();
      Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", Long.valueOf(this.ixdaTixId), "Type", "Price and payment", "Payment method", "Google Pay", "Action", "Subscribe");

      try {
         GooglePayHelper.startGooglePayPayment(this, GooglePayHelper.createPaymentDataRequest(this.selectedOption.price, this.selectedOption.currencyCode, "Example Merchant", this.getString(R.string.STRIPE_PUBLISHABLE_KEY)));
      } catch (JSONException e) {
         Log.e("IxdaTixOrderSummaryActivity", "JSONException", e);
      }
   }

   @Override
   public final CartBackend getCart2() {
      return null;
   }

   @Override
   public final void onPaymentReady(PurchaseOrderBody order) {
   }

   @Override
   public final String getShippingCountry() {
      // Same account country that updateAddressUi and the Google Pay eligibility check use.
      return AccountSession.getCountryCode();
   }

   @Override
   public final synchronized void onPrepared(PaymentMethod2 paymentMethod, boolean deliverableTo) {
      // An address that comes before the club and its option has no rows drawn yet: init() prepares the payment again once they are.
      if(this.orderViews == null) {
         return;
      }
      PrefillBase billing;
      Customer customer;
      // A prefilled customer whose payment method type is set but is not CARD forces deliverableTo
      // to false, so the continue button keeps its base label. A null type or a missing prefill
      // leaves the flag as given.
      if(this.addressFormat != null && this.addressFormat.prefill != null && this.addressFormat.prefill.billing != null) {
         billing = this.addressFormat.prefill.billing;
         if(billing.customer != null) {
            customer = billing.customer;
            if(customer.stripePaymentMethodType != null && !PaymentMethod.CARD.equals(customer.stripePaymentMethodType)) {
               deliverableTo = false;
            }
         }
      }

      super.onPrepared(paymentMethod, deliverableTo);
      // The order total stays hidden whatever the outcome, since the price is shown by the option
      // selector instead.
      this.setOrderTotalVisible(false);
      if(deliverableTo) {
         this.continueButton.setText(R.string.activate_subscription);
      }

   }

   @Override
   public final void onAddressLoadFinished() {
   }

   @Override
   public final void showPaymentMethods() {
      LegalTermsHelper.checkTermsAccepted(this.footerContainer, () -> {
         // Acts only once the address has loaded; before that the buttons stay unchanged.
         if(this.addressLoaded) {
            this.showPlaceOrderButton();
            this.initGooglePay();
         }

      });
   }

   @Override
   public final void initGooglePay() {
      this.googlePayStub.setLayoutResource(R.layout.subscribe_with_googlepay_button);
   }

   @Override
   public final void showPlaceOrderButton() {
   }

   @Override
   public final synchronized void updateAddressUi() {
      // Needs the club, a selected option and a loaded address. Until all three exist, orderViews
      // keeps its old value, possibly null, which onPrepared checks for.
      if(this.ixdaTix != null && this.selectedOption != null && this.addressLoaded) {
         // A new binder is built on every call and replaces the previous one, using the account
         // country and the selected option's currency.
         this.orderViews = new CheckoutAddressBinder(this, AccountSession.getCountryCode(), this.getCurrencyCodeOrDefault(), null, this.ixdaTixId, this.addressFormat, this.deliveryPaymentContainer, this.addressData, "Review order", true, this.networkClient);
         this.orderViews.updateViews(true);
      }

   }

   @Override
   public final void resumePaymentFlow() {
      Intent i = new Intent();
      i.setClassName(this, "com.soltator.activities.MainActivity");
      i.putExtra("show_tab", 4);
      this.startActivity(i);
      this.supportFinishAfterTransition();
   }

   @Override
   public final synchronized void updatePaymentSheet() {
      super.updatePaymentSheet();
      this.updateAddressUi();
      // Prefill is "None" without a prefill or customer, "Full" when the customer's method type is
      // CARD, and "Partial-Shipping" for any other type, including null.
      String prefillType = "None";
      if(AddressFieldKeys.hasPrefill(this.addressFormat) && this.addressData.customer != null) {
         Customer customer = this.addressData.customer;
         prefillType = PaymentMethod.CARD.equals(customer.stripePaymentMethodType)?"Full":"Partial-Shipping";
      }

      // summaryHeader is set only by the asynchronous ready check, so a call made before that
      // check succeeds reports Google Pay as disabled. The success callback calls this method
      // again.
      Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", Long.valueOf(this.ixdaTixId), "Type", "Price and payment", "Google Pay enabled", this.summaryHeader != null, "Prefill", prefillType, "Preview present", this.mixedCase != null);
   }

   @Override
   public final void initPaymentMethods() {
      // The card helper is added first. A Google Pay entry, if any, is later inserted ahead of it
      // at index 0.
      this.paymentMethodsAdapter.addMethod(this.paymentHelper);
      GooglePayHelper helper = GooglePayHelper.getInstance();
      if(GooglePayHelper.isPaymentMethodAllowed(AccountSession.getCountryCode())) {
         // Both outcomes of the ready check refresh the sheet, and the call after this block
         // refreshes it at once. With an allowed country the sheet is therefore updated twice.
         GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayReadyListener() {
            @Override
            public final void onSuccess() {
               IxdaTixOrderSummaryActivity.this.summaryHeader = new GooglePayPayment();
               IxdaTixOrderSummaryActivity.this.paymentMethodsAdapter.paymentMethods.add(0, IxdaTixOrderSummaryActivity.this.summaryHeader);
               IxdaTixOrderSummaryActivity.this.paymentMethodsAdapter.notifyItemInserted(0);
               IxdaTixOrderSummaryActivity.this.updatePaymentSheet();
            }

            @Override
            public final void onFailure() {
               IxdaTixOrderSummaryActivity.this.updatePaymentSheet();
            }
         });
      }

      this.updatePaymentSheet();
   }

   @Override
   public final void showOrderConfirmation(String link) {
      // The adapter must have a selected method, because its title resource is read for analytics.
      PaymentMethod2 selectedMethod = this.paymentMethodsAdapter.getSelectedMethod();
      Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", Long.valueOf(this.ixdaTixId), "Payment", this.getString(selectedMethod.titleRes), "Price", this.selectedOption.price, "Type", "Success subscription");
      // Set before the screen finishes, so onDestroy chooses a subscribed trigger rather than an
      // abandoned one.
      this.subscribed = true;
      Intent confirmationIntent = new Intent(this, IxdaTixSubscriptionSuccessActivity.class);
      confirmationIntent.putExtra("wine_club_id", this.ixdaTixId);
      confirmationIntent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", this.addressFormat);
      confirmationIntent.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressData);
      Currency mixedCaseCurrency = this.mixedCase != null?this.mixedCase.currencyCode:null;
      // The mixed case's currency wins when present. Otherwise the selected option's currency is
      // used, and failing that the locale's. For example, with no preview and a null option
      // currency, the locale's currency code is sent.
      String currencyCode = mixedCaseCurrency != null?mixedCaseCurrency.getCurrencyCode():this.getCurrencyCodeOrDefault();
      confirmationIntent.putExtra("CurrencyCode", currencyCode);
      // Preview extras go only with a mixed case, paired with the option that was chosen for it.
      if(this.mixedCase != null) {
         confirmationIntent.putExtra("mixed_case", this.mixedCase);
         confirmationIntent.putExtra("ARG_SELECTED_OPTION", this.selectedOption);
      }

      this.startActivity(confirmationIntent);
      this.supportFinishAfterTransition();
      // Tracked after the success screen starts, with the club id and the option price given as
      // the tier.
      CoreApplication.instance.trackTimedEvent(TrackingEvent.WINE_CLUB_SIGN_UP, new AnalyticsParam("Club ID", String.valueOf(this.ixdaTixId), true), new AnalyticsParam("Club Tier", String.valueOf(this.selectedOption.price), true));
   }

   public final String getCurrencyCodeOrDefault() {
      // selectedOption must be non-null. The fallback Currency.getInstance(Locale) throws
      // IllegalArgumentException when the locale's country has no supported currency.
      Currency currency = this.selectedOption.currencyCode;
      if(this.selectedOption.currencyCode == null) {
         currency = Currency.getInstance(LocaleProvider.getInstance().getLocale());
      }

      return currency.getCurrencyCode();
   }

   public final void selectOption(int index) {
      Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", Long.valueOf(this.ixdaTixId), "Type", "Price and payment", "Action", "Price tier");
      // Throws IndexOutOfBoundsException for an index outside the options list.
      this.selectedOption = this.ixdaTix.options.get(index);
      this.maximumPriceText.setText(this.getString(R.string.wine_club_maximum_average, new Object[]{com.facebook.e_2.i(this.selectedOption.averagePrice, this.selectedOption.currencyCode)}));
      // Each selection resets the adapter total to the bare option price and clears all coupon
      // state, so no coupon from an earlier tier stays applied.
      this.paymentMethodsAdapter.total = this.selectedOption.price;
      this.paymentMethodsAdapter.coupon = null;
      this.paymentMethodsAdapter.couponCode = "";
      this.paymentMethodsAdapter.couponId = null;
   }

   public final void init() {
      // The selectors start at priceTier, and every tap reselects through selectOption, which
      // updates the price text and adapter total.
      IxdaTixHelper.setupPriceSelectors((ViewGroup)this.findViewById(R.id.container), this.ixdaTix.options, this.priceTier, position -> {
         this.selectOption(position);
      });
      // Index into ixdaTix.options, so the list must have more than priceTier entries; priceTier
      // falls back to 1 when the extra is absent.
      this.selectOption(this.priceTier);
      this.priceGroup.setVisibility(0);
      // Question order is fixed. The preview question sits third, and only when a mixed case
      // exists.
      ArrayList<FaqQuestion> questions = new ArrayList<>();
      questions.add(FaqQuestion.HOW_DOES_IT_WORK);
      questions.add(FaqQuestion.WHAT_IS_MY_TASTE_PROFILE);
      if(this.mixedCase != null) {
         questions.add(FaqQuestion.HOW_DO_I_PREVIEW_THE_REST_OF_MY_BOXES);
      }

      questions.add(FaqQuestion.CAN_I_CHOSE_MY_WINES);
      questions.add(FaqQuestion.WHAT_IF_I_DONT_LIKE_THE_WINES_I_RECEIVE);
      this.faqRecyclerView.setAdapter(new IxdaTixFaqAdapter(questions, this.ixdaTixId));
      DividerDecoration dividerDecoration = new DividerDecoration(this);
      int drawableId = R.drawable.divider_smoke_bright;
      Object lock = ColorResources.lock;
      dividerDecoration.setDrawable(ColorResources.DrawableLoader.getDrawable(this, drawableId));
      this.faqRecyclerView.addItemDecoration(dividerDecoration);
      if(this.mixedCase != null) {
         // The preview is bound with the option selected just above, the starting tier.
         IxdaTixPreviewBinder.bindPreview(this.mixedCase, this.firstBoxView, this.selectedOption);
      }

      // Runs after the option is selected, so updateAddressUi can build the binder once the
      // address has loaded.
      this.updateAddressUi();
      this.updatePaymentSheet();
      // The payment info text uses the first option's send interval, not the selected one. A null
      // interval leaves the text unchanged.
      if(this.ixdaTix != null && this.ixdaTix.options != null && !this.ixdaTix.options.isEmpty()) {
         IxdaTixOptions option = this.ixdaTix.options.get(0);
         if(option.sendBoxInterval != null) {
            String paymentInfo = this.getResources().getString(R.string.wine_club_payment_info, new Object[]{option.sendBoxInterval});
            this.paymentInfoText.setText(paymentInfo);
         }
      }

      // Visibility 0 here means initState left the container unchanged, which happens when the
      // intent carried no club object.
      if(this.maximumPriceContainer.getVisibility() == 0) {
         IxdaTixHelper.setSendBoxText(this.maximumPriceDescription, R.string.wine_club_price_description, this.ixdaTix);
      }

   }

   @Override
   public final void hideContinueButton() {
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Card-entry codes 1003 and 1004 store the returned card and then fall through to Stripe and
      // the base class. Code 4456 handles the Google Pay result and returns early. Every other
      // code goes to Stripe and the base class.
      switch(requestCode) {
      case 1003:
      case 1004:
         // A card is kept only for the result code -1 with a "card" extra; otherwise any earlier
         // card is left as it was.
         if(resultCode == -1 && data != null && data.hasExtra("card")) {
            this.selectedCard = (PaymentMethodCreateParams.Card)data.getParcelableExtra("card");
         }
         break;
      case 4456:
         try {
            PaymentData pm = PaymentData.getFromIntent(data);
            // The payment data JSON is parsed twice: into Stripe create-params and into a
            // GooglePaymentMethod model.
            JSONObject e = new JSONObject(pm.J1);
            final PaymentMethodCreateParams paymentMethodInfo = PaymentMethodCreateParams.createFromGooglePay(e);
            final GooglePaymentMethod googlePaymentMethod = JsonHelper.parser.fromJson(e.toString(), GooglePaymentMethod.class);
            final GooglePayPayment googlePayCardMethod = new GooglePayPayment();
            // A fresh purchase order with empty shipping and payment address maps replaces any
            // earlier one before the deferred action runs on its own executor.
            this.purchaseOrder = new PurchaseOrderBody();
            this.purchaseOrder.shipping.fullAddress = new HashMap<>();
            this.purchaseOrder.payment.fullAddress = new HashMap<>();
            Executors.newSingleThreadExecutor().execute(new DeferredActionRunnable(this, googlePayCardMethod, googlePaymentMethod, paymentMethodInfo, 0));
         } catch (Exception ex) {
            Log.e("IxdaTixOrderSummaryActivity", "Exception", ex);
            this.hideLoading();
         }
         return;
      default:
         break;
      }

      // Every request code that reaches this point is offered to Stripe. Both callbacks switch to
      // the UI thread before touching views.
      this.stripeHelper.stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
         @Override
         public final void onSuccess(SetupIntentResult result) {
            IxdaTixOrderSummaryActivity.this.runOnUiThread(() -> {
               IxdaTixOrderSummaryActivity.this.addCardWithPaymentId(result);
            });
         }

         @Override
         public final void onError(Exception e) {
            IxdaTixOrderSummaryActivity.this.runOnUiThread(() -> {
               IxdaTixOrderSummaryActivity.this.errorModal(e);
            });
         }
      });
      // The base class sees each result except the Google Pay code, which returns before this
      // point.
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.support, menu);
      // The support item's listener is built with this activity and code 0.
      menu.findItem(R.id.action_support).setOnMenuItemClickListener(new IxdaTixMenuClickListener(this, 0));
      return true;
   }

   @Override
   public final void onDestroy() {
      // Four outcomes come from two flags. For example, a user who left without subscribing while
      // a preview was present gets CLUB_PREVIEW_ABANDONED.
      if(this.subscribed) {
         CensusSurveyManager.getInstance().showSurveyIfDue(this.mixedCase != null?SurveyTrigger.CLUB_PREVIEW_SUBSCRIBED:SurveyTrigger.CLUB_SUBSCRIBED);
      } else {
         CensusSurveyManager.getInstance().showSurveyIfDue(this.mixedCase != null?SurveyTrigger.CLUB_PREVIEW_ABANDONED:SurveyTrigger.CLUB_ABANDONED);
      }

      super.onDestroy();
   }

   /** The card was set up with Stripe: subscribes with it (TaskRunnable case 6). */
   public final void addCardWithPaymentId(SetupIntentResult result) {
      // Runs synchronously on the calling thread, which is the UI thread when reached through the
      // Stripe success callback.
      new app.dispatch.TaskRunnable(new OrderSummaryListener(this), result, 6).run();
   }

   /** The card couldn't be set up: the user may try again. */
   public final void errorModal(Exception e) {
      // Hides the loading state before the dialog opens, so the user can retry. When the exception
      // has no message, the generic error string is shown.
      this.hideLoading();
      this.showErrorDialog(e.getMessage() != null ? e.getMessage() : this.getString(R.string.error));
   }

   /** Hears how the subscription request for this screen ends. */
   public static final class OrderSummaryListener {
      /**
       * Activity whose subscription request this listener reports on, fixed at construction.
       */
      public final IxdaTixOrderSummaryActivity activity;

      public OrderSummaryListener(IxdaTixOrderSummaryActivity activity) {
         this.activity = activity;
      }
   }
}

/*
 * Shows the success screen after a club subscription. onCreate inflates the layout and checks that
 * each required view exists, first in the root and then inside the your_first_box view. If one is
 * missing it throws NullPointerException naming the first missing id, and it sets the content view
 * only when all are found. It then reads the subscription id, address data, currency, and the
 * optional mixed case and selected option from the intent extras. With these it fills the welcome
 * text, wires the manage card and the taste profile button, binds the optional first-box preview,
 * and sets up the delivery and payment section. onDestroy picks a survey trigger from whether a
 * mixed case was received.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.views.FancyPriceView;

import app.http.AccountSession;
import app.misc.CensusSurveyManager;

import app.checkout2.CheckoutAddressBinder;
import app.checkout2.IxdaTixPreviewBinder;

import checkout.billing.IxdaTixPreferencesClickListener;
import checkout.billing.IxdaTixSuccessProfileClickListener;

import checkout.binding.ActivityBinding;
import bindings.DeliveryPaymentBinding;

import app.dispatch3.MultiTaskRunnable;

import app.analytics.SurveyTrigger;

import app.address.AddressIntentData;

import viewutils.ViewFinder;

public class IxdaTixSubscriptionSuccessActivity extends BaseActivity {
    /**
     * Default for the wine_club_id extra, so a missing id reaches the click listeners and the
     * address binder as 0.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set only when the intent carries mixed_case and null otherwise. A null value skips the
     * preview in onCreate and selects CLUB_SUBSCRIBED in onDestroy.
     */
    public MixedCaseWithCosts mixedCaseWithCosts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without being attached, so the views can be checked before setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_wine_club_subscription_success, null, false);
        // Each required view is checked in turn; the id of the first missing one is reported below.
        int missingId = R.id.activated_card_view;
        // Each break leaves the labelled block with missingId still naming the failing view, and
        // control falls to the throw after the block. For example, if confetti_container is
        // absent, missingId is R.id.confetti_container when the message is built.
        lookup:
        {
            if ((MaterialCardView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.blur_card_view;
            if ((CardView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.confetti_container;
            // The confetti container, manage card, button, welcome text and first box are kept in
            // locals because they are used after the checks.
            FrameLayout confettiContainer = (FrameLayout) ViewFinder.findChildViewById(root, missingId);
            if (confettiContainer == null) break lookup;
            missingId = R.id.container;
            if ((ConstraintLayout) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.content_delivery_payment_container;
            View deliveryPaymentContainer = ViewFinder.findChildViewById(root, missingId);
            if (deliveryPaymentContainer == null) break lookup;
            DeliveryPaymentBinding.bind(deliveryPaymentContainer);
            missingId = R.id.delivery_card_view;
            if ((MaterialCardView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.manage_card_view;
            MaterialCardView manageCardView = (MaterialCardView) ViewFinder.findChildViewById(root, missingId);
            if (manageCardView == null) break lookup;
            missingId = R.id.manage_desc;
            if ((TextView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.manage_title;
            if ((TextView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.matching;
            if ((TextView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.nested_scroll_view;
            if ((NestedScrollView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.sub_activated;
            if ((TextView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.thank_you_container;
            if ((MaterialCardView) ViewFinder.findChildViewById(root, missingId) == null) break lookup;
            missingId = R.id.update_taste_profile;
            Button updateTasteProfile = (Button) ViewFinder.findChildViewById(root, missingId);
            if (updateTasteProfile == null) break lookup;
            missingId = R.id.welcome;
            TextView welcome = (TextView) ViewFinder.findChildViewById(root, missingId);
            if (welcome == null) break lookup;
            missingId = R.id.your_first_box;
            View firstBox = ViewFinder.findChildViewById(root, missingId);
            if (firstBox == null) break lookup;

            // Same pattern for the views inside your_first_box, with a separate id so the message
            // names the inner view.
            int missingBoxId = R.id.mixed_case_content;
            boxLookup:
            {
                if ((RecyclerView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.shipping;
                if ((TextView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.shipping_price;
                if ((FancyPriceView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.subject_to_availability;
                if ((TextView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.tax;
                if ((TextView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.tax_price;
                if ((FancyPriceView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.total;
                if ((TextView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.total_price;
                if ((FancyPriceView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.welcome_offer;
                if ((TextView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.welcome_offer_amount;
                if ((FancyPriceView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.welcome_offer_background;
                if (ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.welcome_offer_group;
                if ((Group) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;
                missingBoxId = R.id.your_first_box_title;
                if ((TextView) ViewFinder.findChildViewById(firstBox, missingBoxId) == null) break boxLookup;

                // These casts assume the first box is a CardView and the root is a
                // CoordinatorLayout; any other layout throws ClassCastException.
                CardView firstBoxCard = (CardView) firstBox;
                CoordinatorLayout rootLayout = (CoordinatorLayout) root;
                final ActivityBinding binding = new ActivityBinding(rootLayout, confettiContainer, manageCardView, updateTasteProfile, welcome);
                // Must come before the findViewById calls below, which search the content view set
                // here.
                setContentView(rootLayout);

                long ixdaTixId = getIntent().getLongExtra("wine_club_id", DEFAULT_VALUE);
                // Serializable extras are cast directly: an absent key gives null, and a value of
                // another type throws ClassCastException.
                AddressFormat addressFormat = (AddressFormat) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
                AddressIntentData addressIntentData = (AddressIntentData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                String currencyCode = getIntent().getStringExtra("CurrencyCode");
                if (getIntent().hasExtra("mixed_case")) {
                    mixedCaseWithCosts = (MixedCaseWithCosts) getIntent().getSerializableExtra("mixed_case");
                }
                // ARG_SELECTED_OPTION is optional and null when absent; it is only passed on to
                // the preview binder.
                IxdaTixOptions selectedOption = getIntent().hasExtra("ARG_SELECTED_OPTION")
                        ? (IxdaTixOptions) getIntent().getSerializableExtra("ARG_SELECTED_OPTION")
                        : null;

                // post queues the runnable to run later on the UI thread, after onCreate has
                // returned.
                confettiContainer.post(new MultiTaskRunnable(this, binding, 11));

                // The named greeting is used only when profile_modified is true, and the first
                // name defaults to an empty string.
                if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
                    welcome.setText(getString(R.string.wine_club_sub_welcome, CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "")));
                } else {
                    welcome.setText(R.string.wine_club_sub_welcome_unregistered);
                }

                // Both listeners get the subscription id, which is 0 when the extra was missing.
                manageCardView.setOnClickListener(new IxdaTixSuccessProfileClickListener(this, ixdaTixId));
                updateTasteProfile.setOnClickListener(new IxdaTixPreferencesClickListener(this, ixdaTixId));

                // Preview binding is skipped when no mixed case was received; selectedOption may
                // be null here.
                if (mixedCaseWithCosts != null) {
                    IxdaTixPreviewBinder.bindPreview(mixedCaseWithCosts, findViewById(R.id.your_first_box), selectedOption);
                }
                String countryCode = AccountSession.getCountryCode();
                Long ixdaTixID = ixdaTixId;
                View container = findViewById(R.id.content_delivery_payment_container);
                // The binder is built over the delivery and payment container, using the session
                // country and the intent currency, and then refreshed with updateViews(false).
                CheckoutAddressBinder binder = new CheckoutAddressBinder(this, countryCode, currencyCode, null, ixdaTixID, addressFormat, container, addressIntentData, null, true, networkClient);
                binder.updateViews(false);

                android.support.v4.media.b_2.n(CoreApplication.instance, "WINE_CLUB_SUBSCRIBED", true);
                // Returning here skips both throws below, which are reached only through a break.
                return;
            }
            // Reached by break boxLookup; the name is resolved through the inner view's resources.
            throw new NullPointerException("Missing required view with ID: ".concat(firstBox.getResources().getResourceName(missingBoxId)));
        }
        // Reached by break lookup, which also skips the inner throw above because that throw sits
        // inside the outer block.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // The trigger is chosen before super.onDestroy runs: CLUB_PREVIEW_SUBSCRIBED when a mixed
        // case was received, and CLUB_SUBSCRIBED otherwise.
        CensusSurveyManager.getInstance().showSurveyIfDue(mixedCaseWithCosts != null ? SurveyTrigger.CLUB_PREVIEW_SUBSCRIBED : SurveyTrigger.CLUB_SUBSCRIBED);
        super.onDestroy();
    }
}

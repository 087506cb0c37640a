/*
 * Lets the user search for a delivery, pickup or recipient address and passes the chosen fields on
 * to the delivery-address step. Typed text goes from the search view's listener to an
 * AddressFinderClient, whose callback feeds the view model. The activity observes that view
 * model's suggestions, and prefillFromAddress turns a platform Address into the same lowercase
 * field map. The cart, addressData, purchaseOrder and card are carried through and written back as
 * the result by finishWithResult, which the back, up and returned-result paths all call. The view
 * model must exist before createSearchPresenter runs, and the client is rebuilt on resume when the
 * cart's shipping country changes.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.AutocompleteFinder;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import network.NetworkUtils;

import app.analytics.event.Analytics;
import app.checkout.providers.AddressFinderViewModel;
import app.checkout.providers.AddressAutocompleteCallback;
import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutTracker;
import app.checkout2.LocationFinder;
import app.checkout2.ShippingServiceHelper;
import app.http.AccountSession;
import app.misc.AddressFinderClient;
import app.misc.CartManager;
import app.misc.ReviewViewModelProvider;
import checkout.billing.AddressFinderCallback;
import checkout.binding.ActivityAddressFinderBinding;
import androidx.core.content.ContextCompat;
import decorations.DividerDecoration;
import app.address.AddressIntentData;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import viewutils.ViewFinder;

public class AddressFinderActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The country code passed in the extras.
     */
    public String countryCode;
    /**
     * Read from the wine_club_id extra and forwarded unchanged to the delivery-address step in
     * submitAddress; it stays null when the extra is absent.
     */
    public Long ixdaTixId;

    /**
     * The shopping cart passed in the extras.
     */
    public CartBackend cart;

    public AutocompleteFinder autocompleteFinder;
    /**
     * True when the screen is opened to search for a pickup location rather than a delivery
     * address; read once from the return_address extra, which defaults to false.
     */
    public boolean returnAddress;
    /**
     * Checked before the location group is revealed; showStatus resets it to false.
     */
    public boolean statusVisible;
    public AddressFinderViewModel viewModel;
    public ActivityAddressFinderBinding binding;
    /**
     * Built by createSearchPresenter, so the query listener can use it only after onCreate has
     * reached that call.
     */
    public AddressFinderClient addressSearcher;
    public AddressAdapter adapter;
    /**
     * Set only in onCreate when Geocoder.isPresent() reports a geocoder; it decides whether
     * showStatus reveals the use-location controls.
     */
    public boolean geocoderAvailable;
    public LocationFinder locationHelper;
    /**
     * Country the search client was last built for; onResume compares it with the cart's shipping
     * country to decide whether to rebuild the client.
     */
    public String currentCountry;
    /**
     * Passed as the second argument of the next findAddress call and then cleared, so any value is
     * used for one search only.
     */
    public String pendingQuery;
    public boolean searchPending;


    public AddressIntentData addressData;

    public PaymentMethodCreateParams.Card card;

    public PurchaseOrderBody purchaseOrder;

    /**
     * Keys the map by lowercase mapping names, for example postal_code, and hands it to the
     * activity through runOnUiThread so the handoff runs on the UI thread whatever thread calls
     * this.
     */
    public static void prefillFromAddress(AddressFinderActivity activity, Address address) {
        Map<String, String> result = new HashMap<>();
        // Street joins thoroughfare and sub-thoroughfare with a space, e.g. Main St and 12 give
        // Main St 12; with only a sub-thoroughfare it is 12, and with neither it is an empty
        // string rather than null.
        result.put(AddressMappingField.STREET.name().toLowerCase(), address.getThoroughfare() != null ? address.getThoroughfare() + (address.getSubThoroughfare() != null ? " " + address.getSubThoroughfare() : "") : (address.getSubThoroughfare() != null ? address.getSubThoroughfare() : ""));
        // Sub-locality wins over locality, so a district name is used as the city when the
        // geocoder supplies one.
        result.put(AddressMappingField.CITY.name().toLowerCase(), address.getSubLocality() != null ? address.getSubLocality() : address.getLocality());
        // The admin area is converted to a state code for the address's own country; without an
        // admin area the state is stored as null.
        result.put(AddressMappingField.STATE.name().toLowerCase(), (address.getAdminArea() != null) ? com.soltator.databasemanager.othermodels.Address.getStateCode(address.getAdminArea(), address.getCountryCode(), activity.getResources()) : null);
        result.put(AddressMappingField.POSTAL_CODE.name().toLowerCase(), address.getPostalCode());
        result.put(AddressMappingField.COUNTRY_CODE.name().toLowerCase(), address.getCountryCode());
        activity.runOnUiThread(new com.facebook.d_2(activity, result, 8));
    }

    /**
     * Replaces the suggestion list with an icon, title and subtitle message, hiding results,
     * provider info and the drop shadow; all three arguments are resource ids.
     */
    public final void showStatus(int icon, int title, int subtitle) {
        // Cleared here, so the check below shows the location group whenever a Geocoder exists.
        statusVisible = false;
        binding.moreResultsInfo.setVisibility(View.GONE);
        binding.dropShadow.setVisibility(View.GONE);
        binding.providerInfoGroup.setVisibility(View.GONE);
        binding.addresses.setVisibility(View.GONE);
        binding.deliveryIcon.setImageResource(icon);
        binding.title.setText(title);
        binding.subtitle.setText(subtitle);
        AnimationUtils.showView(binding.informationGroup);

        if (!statusVisible && geocoderAvailable) {
            AnimationUtils.showView(binding.locationGroup);
        }
    }

    /**
     * Overlay and spinner are toggled together; show and hide are called as well as setting
     * visibility because ContentLoadingProgressBar manages its own delayed display.
     */
    public final void setLoading(boolean isLoading) {
        binding.loadingBackground.setVisibility(isLoading? View.VISIBLE : View.GONE);
        binding.loading.setVisibility(isLoading? View.VISIBLE : View.GONE);
        if (isLoading) {
            binding.loading.show();
        } else {
            binding.loading.hide();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is reported to the location helper as granted on RESULT_OK or denied on
        // RESULT_CANCELED; other result codes are ignored, and without a helper the whole block is
        // skipped.
        if(locationHelper != null) {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    locationHelper.onPermissionGranted();
                } else if (resultCode == RESULT_CANCELED) {
                    locationHelper.onPermissionDenied(R.string.soltator_needs_permission_to_use_your_location);
                }
            }
        }

        // Request code 1003 is a result from a following screen; its purchase order and address
        // data replace the local copies only when present, so earlier values survive when an extra
        // was not sent.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("PURCHASE_ORDER")) {
                purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
            }

            if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressData = (AddressIntentData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            }
            // Unlike the two extras above, card is overwritten unconditionally and becomes null
            // when the returned intent has no card extra.
            card = (PaymentMethodCreateParams.Card) data.getParcelableExtra("card");

            // The CLOSE ACTIVITY flag decides whether this screen finishes too or only records the
            // result and stays open.
            boolean closeActivity = data.hasExtra("CLOSE ACTIVITY") && data.getBooleanExtra("CLOSE ACTIVITY", false);

            finishWithResult(closeActivity);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        AddressFieldKeys.trackBackNavigation("Address finder", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);

        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the carried data on back as well; passing false leaves the finishing to
        // super.onBackPressed.
        finishWithResult(false);

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up one by one through requireView, which throws if any id is missing;
        // divider, location_background and toolbar_bottom_barrier are checked but not kept in the
        // binding.
        View root = getLayoutInflater().inflate(R.layout.activity_address_finder, null, false);
        SoltatorSearchView2 addressSearch = (SoltatorSearchView2) requireView(root, R.id.address_search);
        RecyclerView addresses = (RecyclerView) requireView(root, R.id.addresses);
        ImageView deliveryIcon = (ImageView) requireView(root, R.id.delivery_icon);
        requireView(root, R.id.divider);
        View dropShadow = requireView(root, R.id.drop_shadow);
        TextView enterAddress = (TextView) requireView(root, R.id.enter_address);
        Group informationGroup = (Group) requireView(root, R.id.information_group);
        ContentLoadingProgressBar loading = (ContentLoadingProgressBar) requireView(root, R.id.loading);
        View loadingBackground = requireView(root, R.id.loading_background);
        requireView(root, R.id.location_background);
        Group locationGroup = (Group) requireView(root, R.id.location_group);
        TextView moreResultsInfo = (TextView) requireView(root, R.id.more_results_info);
        TextView providerInfo = (TextView) requireView(root, R.id.provider_info);
        Group providerInfoGroup = (Group) requireView(root, R.id.provider_info_group);
        ImageView providerLogo = (ImageView) requireView(root, R.id.provider_logo);
        TextView subtitle = (TextView) requireView(root, R.id.subtitle);
        TextView title = (TextView) requireView(root, R.id.title);
        Toolbar toolbar = (Toolbar) requireView(root, R.id.toolbar);
        requireView(root, R.id.toolbar_bottom_barrier);
        TextView useLocation = (TextView) requireView(root, R.id.use_location);
        binding = new ActivityAddressFinderBinding((ConstraintLayout) root, addressSearch, addresses, deliveryIcon,
                dropShadow, enterAddress, informationGroup, loading, loadingBackground, locationGroup,
                moreResultsInfo, providerInfo, providerInfoGroup, providerLogo, subtitle, title, toolbar,
                useLocation);
        // Lets the layout draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(binding.root);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no country or cart, so the screen closes before any setup, and
        // the return keeps the rest of onCreate from running.
        if(extras == null) {
            supportFinishAfterTransition();
            return;
        }
        if (extras.containsKey("countryCode")) {
            countryCode = extras.getString("countryCode");
        }

        if(extras.containsKey("ARG_SHOPPING_CART_ID")) {
            // The cart is looked up by id in CartManager rather than passed in the extras; 0 is
            // used only when the stored value cannot be read as a long.
            cart = CartManager.findCartById(extras.getLong("ARG_SHOPPING_CART_ID", 0L));
        }

        if(extras.containsKey("wine_club_id")) {
            ixdaTixId = extras.getLong("wine_club_id", 0L);
        }

        if (extras.containsKey("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
            autocompleteFinder = (AutocompleteFinder) extras.getSerializable("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
        }

        // Falls back to an empty AddressIntentData so the screen starts with an object to fill and
        // return.
        if (extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressData = (AddressIntentData) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        } else {
            addressData = new AddressIntentData();
        }

        returnAddress = extras.getBoolean("return_address");

        // A country is required: when the countryCode extra is missing or empty the screen closes,
        // even if a cart was found.
        if (TextUtils.isEmpty(countryCode)) {
            supportFinishAfterTransition();
            return;
        }

        AddressFieldKeys.initTracking();

        currentCountry = countryCode;

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            Drawable back = binding.toolbar.getNavigationIcon();
            back.setColorFilter(ContextCompat.getColor(this, R.color.smoke_backdrop), PorterDuff.Mode.SRC_IN);
        }
        ViewUtils.setActionBarTypeface(this, binding.toolbar);

        CheckoutTracker.trackCheckoutEvent(cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW);

        // A provider without a logo is credited by name in the provider info text instead.
        if(autocompleteFinder != null && autocompleteFinder.service_logo == null) {
            binding.providerInfo.setText(getString(R.string.address_finder_provider_named_info, autocompleteFinder.service));
        }

        // Pickup mode hides the manual-entry option and shows the pickup prompt; the relay branch
        // only swaps the title, subtitle and hint, and other service types keep the layout
        // defaults.
        if(returnAddress) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Search location address");
            showStatus(R.drawable.ic_delivery_48, R.string.address_finder_enter_title, R.string.address_finder_pickup_location);
            binding.enterAddress.setVisibility(View.GONE);
            binding.addressSearch.setQueryHint(getString(R.string.search_pickup_address));
            binding.locationGroup.post(new androidx.activity.d_2(this, 13));
        } else if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cart))) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Search recipient address");
            binding.title.setText(R.string.type_the_recipients_address);
            binding.subtitle.setText(R.string.recipients_address_legal_info);
            binding.addressSearch.setQueryHint(getString(R.string.search_recipient_address));
        }

        // Fails fast with a NullPointerException if the review view-model provider singleton is
        // null.
        Objects.requireNonNull(ReviewViewModelProvider.getInstance());
        // The view model is created before createSearchPresenter, which observes it and hands it
        // to the search client's callback.
        viewModel = new ViewModelProvider(this).get(AddressFinderViewModel.class);

        DividerDecoration listDividerHelper = new DividerDecoration(this);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.address_finder_divider);
        if (dividerDrawable != null) {
            listDividerHelper.setDrawable(dividerDrawable);
        }
        binding.addresses.addItemDecoration(listDividerHelper);

        adapter = new AddressAdapter(new com.facebook.g_2(this));
        binding.addresses.setAdapter(adapter);

        // Location features are wired only when the platform has a geocoder; otherwise
        // locationHelper stays null and both permission handlers skip it.
        if (Geocoder.isPresent()) {
            locationHelper = new LocationFinder(new AddressFinderCallback(this));
            geocoderAvailable = true;

            if (!statusVisible) {
                AnimationUtils.showView(binding.locationGroup);
            }

            binding.useLocation.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 18));
        }

        binding.enterAddress.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 15));

        binding.addressSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Without a network every change shows the error status instead of searching.
                if (NetworkUtils.isNetworkAvailable()) {
                    // Whitespace-only text counts as empty and brings back the prompt instead of
                    // starting a search.
                    if (newText.trim().length() > 0) {
                        addressSearcher.findAddress(newText, pendingQuery, null);

                        pendingQuery = null;
                    } else {
                        if(ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getSelectedServiceType(cart))) {
                            showStatus(R.drawable.ic_delivery_48, R.string.type_the_recipients_address, R.string.recipients_address_legal_info);
                        } else {
                            showStatus(R.drawable.ic_delivery_48, R.string.address_finder_enter_title, R.string.address_finder_enter_subtitle);
                        }
                    }
                    return true;
                } else {
                    showErrorStatus();
                    return true;
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting takes the same path as typing, so pressing search repeats the search
                // for the current text.
                onQueryTextChange(query);
                return true;
            }
        });

        // Runs after the listener is set but before the saved query is restored, so the restored
        // text already has a search client to query.
        createSearchPresenter();

        if (savedInstanceState != null) {
            // Restores the query text without submitting it; the text change still reaches the
            // listener, which searches again.
            binding.addressSearch.setQuery(savedInstanceState.getString("ADDRESS SEARCHED"), false);
        }
        binding.addressSearch.requestFocus();
    }

    /**
     * Looks up a child view that the layout must contain.
     */
    private static View requireView(View root, int id) {
        // Throws with the resource name of the missing id, so a layout mismatch fails while the
        // activity is being created.
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case android.R.id.home:
                AddressFieldKeys.trackBackNavigation("Address finder", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
                // Unlike back, the up button finishes this screen itself through
                // finishWithResult(true) after tracking the navigation.
                finishWithResult(true);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(locationHelper != null) {
            // Request code 123 is the runtime permission request; 0 is
            // PackageManager.PERMISSION_GRANTED, and an empty result array, as when the request is
            // interrupted, counts as denied.
            if (requestCode == 123) {
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    locationHelper.onPermissionGranted();
                } else {
                    locationHelper.onPermissionDenied(R.string.soltator_needs_permission_to_use_your_location);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The cart is re-read on every resume so that a changed shipping country is picked up;
        // when it differs from currentCountry the search client is rebuilt for the new country.
        if (getIntent().hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = CartManager.findCartById((getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L)));
            if (currentCountry != null && !currentCountry.equals(cart.shipping_country)) {
                // createSearchPresenter reads the refreshed cart's country, so it must run after
                // the re-fetch, and currentCountry is updated only afterwards.
                createSearchPresenter();
                currentCountry = cart.shipping_country;
            }
        }

        // Clears any loading overlay left over from before the activity was paused.
        setLoading(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads back, so the query survives recreation.
        outState.putString("ADDRESS SEARCHED", binding.addressSearch.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    public final void createSearchPresenter() {
        // Suggestions are observed with this activity as lifecycle owner, so updates stop when it
        // is destroyed.
        viewModel.getAddressSuggestions().observe(this, new com.stripe.android.c_2(this, 14));

        String countryCode;
        // The country comes first from the cart's shipping country, then the countryCode extra,
        // then the account session; e.g. with a cart whose shipping_country is null the extra is
        // skipped and the session country is used.
        if(cart != null) {
            countryCode = cart.shipping_country;
        } else {
            countryCode = this.countryCode;
        }
        if(countryCode == null){
            countryCode = AccountSession.getCountryCode();
        }

        addressSearcher = new AddressFinderClient(countryCode, new AddressAutocompleteCallback(viewModel));
    }

    /**
     * Always reports RESULT_OK with whatever purchase order, address data and card are held; when
     * activityFinished is false the result is only recorded and the screen stays open.
     */
    public final void finishWithResult(boolean activityFinished) {
        Intent i = new Intent();
        if (purchaseOrder != null) {
            i.putExtra("PURCHASE_ORDER", purchaseOrder);
        }

        if (addressData != null) {
            i.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        }

        // Added even when null, so the returned intent always has the card key.
        i.putExtra("card", card);

        setResult(RESULT_OK, i);

        if (activityFinished) {
            supportFinishAfterTransition();
        }
    }

    public final void submitAddress(Map<String, String> result, boolean fromFallbackCurrentLocation) {
        // Forwards the chosen fields with the country, the CurrencyCode extra, the cart id when a
        // cart exists, the wine_club_id value and addressData; the flag records whether the map
        // came from the current-location fallback.
        AddressFieldKeys.openDeliveryAddress(this, countryCode, getIntent().getStringExtra("CurrencyCode"), cart != null ? Long.valueOf(cart.id) : null, ixdaTixId, addressData, result, "Address finder", fromFallbackCurrentLocation);
    }

    public final void showErrorStatus() {
        showStatus(R.drawable.ic_home_48, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
    }
}

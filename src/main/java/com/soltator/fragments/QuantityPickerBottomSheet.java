/*
 * Shows a bottom sheet for picking how many bottles of one vintage to add to the cart, with the
 * server's subtotal for that count. onAttach binds the host as checkout helper. onCreate reads the
 * arguments, takes a locally stored price if none was passed and observes the activity-scoped view
 * model. setupDialog inflates the views and loads either prices or the subtotal. Each subtotal
 * goes through bindSubtotal, which sets the count, minimum and step used by changeBottleCount. Add
 * to cart hands the address check to QuantityPickerAddressCallback, and every dismissal finishes
 * the host activity.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.viewModels.QuantityPickerViewModel;
import com.soltator.views.R;
import com.soltator.views.TextUtils;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import app.analytics.AnalyticsSource;
import retrofit2.Call;
import app.callbacks.AddressFormatLoadCallback;
import app.callbacks.CheckoutPricesCallback;
import app.callbacks.SubtotalCallback;
import callbacks.IGPayHelper;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.locale.LocaleProvider;
import app.misc.CartManager;
import app.misc.EventTracker;
import app.misc.FirebaseHelper;
import app.misc.ReviewViewModelProvider;
import app.misc.SmartOrderManager;
import app.misc.TrackingSource;
import network.NetworkUtils;
import app.profile.DialogStateObserver;
import app.profile.PriceObserver;
import app.callbacks.EmptyCallback;
import app.state.LoadState;
import app.user.BackendUserStore;

import java.io.Serializable;
import java.util.HashMap;

public class QuantityPickerBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_ZERO = 0;

    public String sourceString;
    public TrackingSource fromScreen;
    public Volume volume;

    public long vintageId;
    public String userLabel;
    public Long merchantId;

    public boolean showChange;
    public boolean hideCheckout;

    public CheckoutPriceBackend checkoutPriceBackend = null;

    /**
     * Step for plus and minus; it stays 1 until a subtotal brings the server's increment.
     */
    public int bottleIncrement = 1;
    public String shippingCountry;
    public String shippingState;
    /**
     * bottleCount is the count shown, previousBottleCount the one before the latest step or bind,
     * and minimumBottleCount the server floor that minus cannot go below.
     */
    public Integer previousBottleCount;
    public int bottleCount;
    public int minimumBottleCount;

    public String errorText;

    public AnalyticsSource merchandizingBandViewType;
    public CartBackend cartBackend;
    @SuppressWarnings("unused")
    public CartItemBackend cartItemBackend;

    /**
     * Host activity cast in onAttach; the address callback starts checkout through it.
     */
    public IGPayHelper payHelperListener;

    public QuantityPickerBottomSheetBinding binding;
    public QuantityPickerViewModel viewModel;
    public EventTracker preferences;

    // Subtotals already loaded, keyed by bottle count.
    public final SparseArray<Subtotal> subtotalCache = new SparseArray<>();

    @Override
    public void onAttach(Context context) {
        // The cast makes a host without IGPayHelper fail at once with a clearer message, before
        // super.onAttach runs.
        try {
            payHelperListener = (IGPayHelper) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement IGPayHelper");
        }
        super.onAttach(context);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
        // getArguments() must be set: source, screen and vintage id are read unchecked, and a
        // missing vintage id reads as 0.
        sourceString = getArguments().getString("source_string");
        fromScreen = (TrackingSource) getArguments().getSerializable("from_screen");
        vintageId = getArguments().getLong("vintage_id");

        // Each optional key changes its field only when present, so showChange and hideCheckout
        // default to false and merchantId stays null.
        if (getArguments().containsKey("checkout_price")) {
            checkoutPriceBackend = (CheckoutPriceBackend) getArguments().getSerializable("checkout_price");
        }

        if (getArguments().containsKey("merchant")) {
            merchantId = getArguments().getLong("merchant");
        }

        if (getArguments().containsKey("ARG_CART_BACKEND")) {
            cartBackend = (CartBackend) getArguments().getSerializable("ARG_CART_BACKEND");
        }

        if (getArguments().containsKey("cart_item_backend")) {
            cartItemBackend = (CartItemBackend) getArguments().getSerializable("cart_item_backend");
        }

        if (getArguments().containsKey("merchandizing_band_view_type")) {
            merchandizingBandViewType = (AnalyticsSource) getArguments().getSerializable("merchandizing_band_view_type");
        }

        if (getArguments().containsKey("show_change")) {
            showChange = getArguments().getBoolean("show_change");
        }

        if (getArguments().containsKey("hide_checkout")) {
            hideCheckout = getArguments().getBoolean("hide_checkout");
        }

        userLabel = getArguments().getString("user_label");

        // A passed cart fixes the shipping country and state; without one the account's own codes
        // are used.
        if (cartBackend != null) {
            shippingCountry = cartBackend.shipping_country;
            shippingState = cartBackend.shipping_state;
        } else {
            shippingCountry = AccountSession.getCountryCode();
            shippingState = AccountSession.getStateCode();
        }

        // Without a passed price, the locally stored market price is used, but only if it has a
        // market price id; otherwise the price stays null and setupDialog fetches it.
        if (checkoutPriceBackend == null) {
            PriceAvailability priceAvailability = AppDatabaseHelper.getPriceAvailabilityDao().load(vintageId);
            if (priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                checkoutPriceBackend = new CheckoutPriceBackend();
                checkoutPriceBackend.currency = priceAvailability.getCurrency();
                checkoutPriceBackend.amount = priceAvailability.getMarketPrice().getAmount();
                checkoutPriceBackend.id = priceAvailability.getMarket_price_id();
            }
        }

        // When offline the sheet dismisses itself and finishes the host activity, since no dialog
        // exists yet for onDismiss to run.
        if (!NetworkUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismiss();
            requireActivity().finish();
        }

        ReviewViewModelProvider.getInstance();
        // The host activity's model: its add-to-cart request reports there, and the sheet closes on it.
        viewModel = new ViewModelProvider(requireActivity()).get(QuantityPickerViewModel.class);

        viewModel.cartResult.observe(this, new com.stripe.android.d_2(this, 15));

        viewModel.loadState.observe(this, new com.stripe.android.googlepaylauncher.d_2(this, 18));

        viewModel.subtotalState.observe(this, new PriceObserver(this, 1));

        viewModel.subtotalResult.observe(this, new DialogStateObserver(this, 1));

        viewModel.cartId.observe(this, new com.stripe.android.view.l_2(this, 10));

        viewModel.errorMessage.observe(this, new com.stripe.android.b_2(this, 14));

        // Outside change mode, when the tracker's value for google_pay_quantity_picker is
        // google_pay, the address format for the model's country is requested early and reported
        // into the model. In this mode its observer is registered whether or not that request was
        // sent.
        if (!showChange) {
            QuantityPickerViewModel model = viewModel;
            EventTracker tracker = model.eventTracker;
            if ("google_pay".equals(tracker.getString("google_pay_quantity_picker"))) {
                AccountSession.getInstance().getApi().getAddressFormat(model.countryCode).enqueue(new AddressFormatLoadCallback(model));
            }
            viewModel.addressFormat.observe(this, new com.stripe.android.c_2(this, 19));
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal, whether by cancel, a touch outside or the address step, ends the host
        // activity before the dialog's own handling.
        getActivity().finish();
        super.onDismiss(dialog);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The content view comes from the binding and is set on the dialog here, not through
        // onCreateView.
        binding = QuantityPickerBottomSheetBinding.inflate(getLayoutInflater());

        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // hideCheckout hides only add to cart; the stepper and cancel still work.
        if (hideCheckout) {
            binding.addToCart.setVisibility(View.GONE);
        }

        if (showChange) {
            binding.change.setVisibility(View.VISIBLE);
            binding.change.setOnClickListener(new com.facebook.internal.k_2(this, 19));
        }


        viewModel.checkoutPrices.observe(this, new PriceObserver(this, 0));

        viewModel.checkoutPricesState.observe(this, new DialogStateObserver(this, 0));

        // With no price, add to cart stays disabled and the state is set to RUNNING before
        // merchant prices for the model's vintage, country and state are requested;
        // CheckoutPricesCallback reports into the model. With a price, its id goes straight to
        // loadSubtotal.
        if (checkoutPriceBackend == null) {
            binding.addToCart.setEnabled(false);
            QuantityPickerViewModel model = viewModel;
            model.checkoutPricesState.postValue(LoadState.RUNNING);
            AccountSession.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(model.vintageId, model.countryCode, model.stateCode).enqueue(new CheckoutPricesCallback(model));
        } else {
            loadSubtotal(checkoutPriceBackend.id);
        }


        // The stepper starts disabled behind the loading view. bindSubtotal enables plus, and minus
        // above the minimum, once a subtotal is known.
        binding.loadingGroup.setVisibility(View.VISIBLE);
        binding.plus.setEnabled(false);
        // Plus and minus are not debounced, unlike add to cart, so each tap steps at once.
        binding.plus.setOnClickListener((v) -> changeBottleCount(1));
        binding.minus.setEnabled(false);
        binding.minus.setOnClickListener((v) -> changeBottleCount(-1));

        binding.addToCart.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                addToCart(QuantityPickerBottomSheet.this, false);
            }
        });

        binding.cancel.setOnClickListener((v) -> dismiss());
    }

    /**
     * Applies the ADD_TO_CART_BUTTON_TAPPED action, then builds the args from the sheet's fields,
     * storing googlePay as fromPrimaryButton. Offline it only shows a toast. Online, the address
     * format fetched for the shipping country decides in QuantityPickerAddressCallback whether
     * state, zip or checkout comes next.
     */
    public static void addToCart(QuantityPickerBottomSheet fragment, boolean googlePay) {
        SmartOrderManager.SmartOrderAction.ADD_TO_CART_BUTTON_TAPPED.apply(fragment.merchandizingBandViewType, fragment.preferences);
        // userId holds the zip code stored for the user; the address callback checks it to decide
        // whether the zip sheet is needed.
        String userId = BackendUserStore.getZipCode();
        User currentUser = BackendUserStore.currentUser();

        // The saved state only applies when the user's address is in the selected country.
        final String stateFromCurrentUser;
        if (currentUser != null && currentUser.getAddress() != null &&
                currentUser.getAddress().country != null &&
                currentUser.getAddress().country.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""))) {
            stateFromCurrentUser = currentUser.getAddress().state;
        } else {
            stateFromCurrentUser = null;
        }

        // fromScreen gets a default so its label can serve as the source when no source string was
        // passed.
        if (fragment.fromScreen == null) {
            fragment.fromScreen = TrackingSource.UNKNOWN;
        }

        QuantityPickerArgs args = new QuantityPickerArgs(
                fragment.vintageId,
                fragment.userLabel,
                fragment.checkoutPriceBackend,
                fragment.bottleCount,
                fragment.shippingCountry,
                fragment.shippingState,
                userId,
                fragment.sourceString == null ? fragment.fromScreen.label : fragment.sourceString,
                fragment.merchandizingBandViewType,
                googlePay
        );
        if (NetworkUtils.isOnline()) {
            CartManager.fetchAddress(fragment.getActivity(), fragment.shippingCountry, new QuantityPickerAddressCallback(fragment, stateFromCurrentUser, args, userId));
        } else {
            CoreApplication.showToastResource(R.string.no_internet_connection);
        }
    }

    // Remote-configured bottle count, used only when it is between 1 and 3.
    public final Integer getSavedBottleCount() {
        // Example: a config value of 2 returns 2, while 0 or 4 return null, and then null is what
        // the subtotal request receives.
        int result = (int) FirebaseHelper.getInstance().getLongConfig("quantity_picker_bottle_count");
        if (result >= 1 && result <= 3) {
            return result;
        }
        return null;
    }

    public final void loadSubtotal(long vintageId) {
        // The price click event is sent only when a price is known, and its reply is ignored.
        if (checkoutPriceBackend != null) {
            AccountSession.getInstance().getApi().sendPriceClickEvent(vintageId, new HashMap<>()).enqueue(new EmptyCallback<>());
        }

        // A bottle_count argument both sets the local count and goes to the server. Without it
        // null is sent, and bottleCount keeps its value until bindSubtotal sets it.
        Integer bottleCount = null;
        if (getArguments().containsKey("bottle_count")) {
            bottleCount = getArguments().getInt("bottle_count");
            this.bottleCount = bottleCount;
        }

        // Both requests use the id passed in, which setupDialog supplies as a price id. The state
        // goes to RUNNING before the request, and SubtotalCallback reports the reply into the
        // model.
        QuantityPickerViewModel model = viewModel;
        Integer savedBottleCount = getSavedBottleCount();
        model.subtotalState.postValue(LoadState.RUNNING);
        AccountSession.getInstance().getApi().subtotal(vintageId, bottleCount, savedBottleCount, model.countryCode, model.stateCode).enqueue(new SubtotalCallback(model));
    }

    @SuppressLint("SetTextI18n")
    public final void bindSubtotal(Subtotal subtotal) {
        // Replies can arrive after the sheet is gone; its views are then left alone.
        if (!isAdded()) {
            return;
        }
        binding.progressBar.animate().alpha(0f);

        // The server's count, minimum and increment replace the local ones, so a count the server
        // adjusts wins over the one stepped to.
        previousBottleCount = bottleCount;
        bottleCount = subtotal.bottleCount;
        minimumBottleCount = subtotal.minimumBottleCount;

        bottleIncrement = subtotal.increment;
        // Until another size is picked, the size is the subtotal's own.
        if (volume == null) {
            volume = AppDatabaseHelper.getVolumeDao2().load(subtotal.bottleTypeId);
        }

        // Shown as the price per bottle, a slash and the volume's short name; volume must be
        // non-null by this point.
        binding.pricePerBottle.setText(TextUtils.avgPriceFormatter(subtotal.pricePerBottle, subtotal.currency, LocaleProvider.getInstance().getLocale()) + " / " + volume.getShort_name());

        // Only when shipping to de, a per-liter price is appended if it is positive. Null maps to
        // -1 and is skipped, so 12.5 adds the text while null or 0 add nothing.
        if ("de".equals(shippingCountry)) {
            Float adjustedPricePerLiter = subtotal.pricePerLiter;
            float adjustedPricePerLiterF;
            if (adjustedPricePerLiter == null) {
                adjustedPricePerLiterF = -1;
            } else {
                adjustedPricePerLiterF = (float) adjustedPricePerLiter;
            }
            if (adjustedPricePerLiterF > 0) {
                binding.pricePerBottle.append(" ");
                binding.pricePerBottle.append(getString(R.string.price_x_per_liter, com.facebook.e_2.i(subtotal.pricePerLiter, subtotal.currency)));
            }
        }

        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, subtotal.bottleCount, subtotal.bottleCount));

        binding.errorMessage.setVisibility(View.GONE);
        // A promo message is shown together with the divider; without one, both are hidden.
        if (!android.text.TextUtils.isEmpty(subtotal.promoMessage)) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.minimumOrder.setVisibility(View.VISIBLE);
            binding.minimumOrder.setText(subtotal.promoMessage);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.minimumOrder.setVisibility(View.GONE);
        }

        // The total label is chosen by whether the price includes tax.
        binding.subTotalAmount.setText(getString(subtotal.priceIncludesTax ? R.string.total_price : R.string.total_price_before_tax,
                TextUtils.avgPriceFormatterWithZeroes(subtotal.subtotalAmount.doubleValue(), subtotal.currency, LocaleProvider.getInstance().getLocale())));

        // Plus is always enabled after a bind, minus only above the minimum. Example: count 6 with
        // minimum 6 leaves minus disabled at half alpha, while count 12 enables it.
        binding.plus.setEnabled(true);
        if (bottleCount > subtotal.minimumBottleCount) {
            binding.minus.setEnabled(true);
            binding.minus.setAlpha(1f);
        } else {
            binding.minus.setEnabled(false);
            binding.minus.setAlpha(0.5f);
        }

        // Restores the full alpha that changeBottleCount dimmed while loading.
        binding.minimumOrder.animate().alpha(1f);
        // A volume id above 1 posts work to the warning bubble's view; any other id hides the
        // warning group.
        if (volume.getId() > 1) {
            binding.bottleWarningBubble.post(new androidx.activity.d_2(this, 16));
        } else {
            binding.bottleWarningGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Steps by delta times the server increment: with count 6 and increment 6, plus gives 12. A
     * cached subtotal is bound at once, and any in-flight request is cancelled so a late reply
     * cannot overwrite it. Otherwise the new count shows immediately while the subtotal loads,
     * which needs a non-null checkoutPriceBackend. A step below the server minimum is ignored.
     */
    public final void changeBottleCount(int delta) {
        // Example: count 12, increment 6, minimum 6. Minus gives 6 and passes; from 6, minus would
        // give 0, which is below 6, so nothing changes.
        if (delta < 0 && bottleCount + delta * (bottleIncrement) < minimumBottleCount) {
            return;
        }
        previousBottleCount = bottleCount;
        bottleCount += delta * (bottleIncrement);
        if (subtotalCache.get(bottleCount) != null) {
            Call<Subtotal> subtotalCall = viewModel.subtotalCall;
            if (subtotalCall != null) {
                subtotalCall.cancel();
            }

            bindSubtotal(subtotalCache.get(bottleCount));
        } else {
            // The count is shown before the reply arrives; bindSubtotal later replaces it with the
            // server's.
            binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
            viewModel.fetchSubtotal(checkoutPriceBackend.id, bottleCount, getSavedBottleCount());
            // The progress bar appears and the minimum-order text dims to 0.2 until bindSubtotal
            // fades them back to 0 and 1.
            binding.progressBar.animate().alpha(1f);
            binding.minimumOrder.animate().alpha(0.2f);
        }
    }

    public int unusedMaxBottleCount = Integer.MAX_VALUE;

    /**
     * Shows errorText with the divider; the next bindSubtotal hides the message again.
     */
    public final void showErrorMessage() {
        binding.divider.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(errorText);
        binding.errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Arguments (between activities)
     */
    public static final class QuantityPickerArgs implements Serializable {
        /**
         * Serializable so it can travel as the arg_model intent extra to the zip sheet.
         * shippingState, userId and zipCode are the only fields that can change after
         * construction, and zipCode starts null because the constructor never sets it.
         */
        public final long vintageId;
        public final String userLabel;
        public final CheckoutPriceBackend checkoutPriceBackend;
        public final int bottleCount;
        public final String shippingCountry;
        public String shippingState;
        public String userId;
        /** The zip code the user entered in the zip sheet, once asked. */
        public String zipCode;
        public final String sourceLabel;
        public final AnalyticsSource merchandizingBandViewType;
        /**
         * Set from addToCart's googlePay flag.
         */
        public final boolean fromPrimaryButton;

        public QuantityPickerArgs(long vintageId, String userLabel, CheckoutPriceBackend checkoutPriceBackend,
                           int bottleCount, String shippingCountry, String shippingState, String userId,
                           String sourceLabel, AnalyticsSource merchandizingBandViewType, boolean fromPrimaryButton) {
            this.vintageId = vintageId;
            this.userLabel = userLabel;
            this.checkoutPriceBackend = checkoutPriceBackend;
            this.bottleCount = bottleCount;
            this.shippingCountry = shippingCountry;
            this.shippingState = shippingState;
            this.userId = userId;
            this.sourceLabel = sourceLabel;
            this.merchandizingBandViewType = merchandizingBandViewType;
            this.fromPrimaryButton = fromPrimaryButton;
        }
    }
}

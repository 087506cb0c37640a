/*
 * Lets the user choose a carrier service for one shopping cart and writes that choice back to the
 * server. onCreate reads the cart id from the intent, finishing when it is missing, then builds
 * the list and registers the location picker launcher. A relay service opens the location picker
 * with the cart's merchant and any saved pickup location. Any other service goes straight to
 * updateCart. updateCart rebuilds the cart body from the cached cart, sends the new service, then
 * refreshes the cached cart and the list, or shows an error dialog.
 */
package com.soltator.checkout;

import checkout.DialogActionListener;
import checkout.ShippingOptionsBaseActivity;
import checkout.ShippingSectionCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.checkout2.ShippingServiceHelper;
import decorations.DividerDecoration;
import decorations.SectionHeaderItemDecoration;
import app.misc.CartManager;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import services.ServiceLocator;
import app.ixdatix.ShippingOptionsAdapter;

import java.util.Objects;

public class ShippingOptionsActivity extends ShippingOptionsBaseActivity implements ShippingServiceHelper.ServiceSelectedListener
{
    public static final int DEFAULT_FLAG = 0;

    public SoltatorGoRestInterface api;
    public RecyclerView recyclerView;
    public View progressBarContainer;
    public ShippingOptionsAdapter adapter;
    /**
     * Stays 0 when the intent has no cart id, and onCreate then closes the screen.
     */
    public long shoppingCartId;
    public ActivityResultLauncher<Intent> locationPickerLauncher;
    /**
     * Set on every selection before the relay check, so it always holds the latest choice
     * whichever path follows.
     */
    public CarrierService selectedService;

    @Override
    public final void onServiceSelected(CarrierService carrierService)
    {
        this.selectedService = carrierService;
        // A relay service needs a pickup point, so the cart is not updated on this path. The
        // picker's result goes to the callback registered in onCreate.
        if (ShippingServiceHelper.ServiceType.RELAY.equals(ShippingServiceHelper.getServiceType(carrierService))) {
            Intent intent = new Intent(this, LocationPickerActivity.class);
            CartBackend findCartById = CartManager.findCartById(this.shoppingCartId);
            // The picker only starts at the cart's saved location when both the details and their
            // location exist, so a first relay pick opens without one.
            if (findCartById.pickup_location_details != null && findCartById.pickup_location_details.location != null) {
                intent.putExtra("location", findCartById.pickup_location_details.location);
            }
            intent.putExtra("merchant_id", findCartById.merchant_id);
            this.locationPickerLauncher.launch(intent);
            return;
        }
        // A non-relay service sends null as the pickup location.
        updateCart(carrierService.carrierServiceSystemId, null);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shipping_options);
        // AndroidX requires launchers to be registered before the activity is started, which is
        // why this happens in onCreate rather than on selection.
        this.locationPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.stripe.android.payments.paymentlauncher.b_2(this, 3));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.shipping_options_recycler_view);
        this.progressBarContainer = findViewById(R.id.progressBarContainer);
        this.shoppingCartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // A missing extra defaults to 0L, so this also catches screens opened without a cart.
        if (this.shoppingCartId == 0) {
            Log.w("ShippingOptionsActivity", "You need a cart to work with!");
            supportFinishAfterTransition();
            return;
        }
        DividerDecoration dividerDecoration = new DividerDecoration(this);
        dividerDecoration.setDrawable(AppCompatDrawableManager.get().getDrawable(this, R.drawable.divider_left_margin));
        this.recyclerView.addItemDecoration(dividerDecoration);
        this.recyclerView.addItemDecoration(new SectionHeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new ShippingSectionCallbacks(this)));
        this.adapter = new ShippingOptionsAdapter(this, this.shoppingCartId);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * str is the carrier service system id and str2 the pickup location id, as they take the last
     * two PutCartBody slots.
     */
    public final void updateCart(String str, String str2)
    {
        // The progress overlay is hidden again in both onResponse and onFailure.
        AnimationUtils.showView(this.progressBarContainer);
        CartBackend findCartById = CartManager.findCartById(this.shoppingCartId);
        Coupon coupon_discount = findCartById.coupon_discount;
        // Coupon code, country, state, ice pack and zip are resent from the cached cart so only
        // the service and pickup change. The coupon goes as null when the cart has none.
        this.api.updateCart(this.shoppingCartId, new PutCartBody(coupon_discount != null ? coupon_discount.code : null, findCartById.shipping_country, findCartById.shipping_state, findCartById.ice_pack, findCartById.shipping_zip, str, str2), CartManager.getCartContext(), null).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> apiResponse)
            {
                if (apiResponse.isSuccessful()) {
                    CartManager.updateCart(apiResponse.body());
                    ShippingOptionsActivity.this.adapter.loadCarrierServices();
                    ShippingOptionsActivity.this.adapter.notifyDataSetChanged();
                    // -1 is RESULT_OK, telling the caller the cart changed. The screen stays open
                    // for further changes.
                    ShippingOptionsActivity.this.setResult(-1);
                }
                else {
                    showError(apiResponse);
                }
                AnimationUtils.hideView(ShippingOptionsActivity.this.progressBarContainer);
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable th)
            {
                AnimationUtils.hideView(ShippingOptionsActivity.this.progressBarContainer);
                showError(null);
            }

            // Reloading the services puts the list back to the cached cart's state, so a failed
            // pick is not left showing as selected.
            public final void showError(Response<CartBackend> apiResponse)
            {
                ShippingOptionsActivity.this.adapter.loadCarrierServices();
                ShippingOptionsActivity.this.adapter.notifyDataSetChanged();
                ErrorResponse parseError = ServiceLocator.parseError(apiResponse);
                // The generic oops text is used whenever no error object or inner error is parsed,
                // which includes the network-failure path that passes null.
                String string = (parseError == null || parseError.getError() == null) ? ShippingOptionsActivity.this.getString(R.string.oops_error) : parseError.getError().getMessage();
                ShippingOptionsActivity shippingOptionsBaseActivity = ShippingOptionsActivity.this;
                Objects.requireNonNull(shippingOptionsBaseActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(shippingOptionsBaseActivity);
                builder.setTitle(R.string.error);
                builder.setMessage(string);
                builder.setNegativeButton(android.R.string.ok, DialogActionListener.CANCEL);
                builder.show();
            }
        });
    }
}

package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.misc.CartManager;
import j10.y_2;
import soltator.web.app.R;

/**
 * Asks for the postcode that a cart ("ARG_SHOPPING_CART_ID") ships to: the cart is updated with
 * it, keeping its other shipping values, and the sheet closes.
 */
public class InputZipCodeBottomSheetActivity extends BaseFragmentActivity {
    public long cartId;
    public EditText zipInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_zip_code);
        cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        zipInput = findViewById(R.id.zip_code);
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    public void submit() {
        String zip = zipInput.getText().toString().trim();
        CartBackend cart = CartManager.findCartById(cartId);
        if (TextUtils.isEmpty(zip) || cart == null) {
            zipInput.setError(getString(R.string.zip_code_required));
            return;
        }
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country,
                cart.shipping_state, cart.ice_pack, zip, cart.carrier_service_system_id, cart.pickup_location_id);
        restApi.updateCart(cart.id, body, CartManager.getCartContext(), null).q0(new j10.d_2<CartBackend>() {
            @Override
            public void d(j10.b_2<CartBackend> call, y_2<CartBackend> response) {
                if (response.a() && response.b != null) {
                    CartManager.updateCart(response.b);
                    finish();
                } else {
                    zipInput.setError(getString(R.string.zip_code_required));
                }
            }

            @Override
            public void b(j10.b_2<CartBackend> call, Throwable reason) {
                showToast(getString(R.string.no_internet_connection));
            }
        });
    }
}

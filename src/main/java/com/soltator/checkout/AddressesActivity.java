/*
 * Builds a list of text entries from a cached cart. Each entry holds a vintage name and whichever
 * producer or importer address its price carries.
 */
package com.soltator.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.misc.CartManager;

/**
 * The producer and importer addresses of the wines in a cart ("ARG_SHOPPING_CART_ID"): one entry
 * per wine whose price names either, as the merchant header of the order screens offers them.
 */
public class AddressesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);
        LinearLayout addresses = findViewById(R.id.addresses);
        // A missing extra becomes id 0, which is looked up like any other id.
        CartBackend cart = CartManager.findCartById(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0));
        // With no cart or no item list, the screen stays open with an empty container rather than
        // closing.
        if (cart == null || cart.items == null) {
            return;
        }
        for (CartItemBackend item : cart.items) {
            // An item with no price, or whose price has neither address, gets no entry.
            if (item.price == null || (TextUtils.isEmpty(item.price.producer_address) && TextUtils.isEmpty(item.price.importer_address))) {
                continue;
            }
            // The first line is the vintage name, or empty when the vintage or its name is null.
            // Each address present then goes on its own line, so an item with both gives three
            // lines: name, producer, importer.
            StringBuilder text = new StringBuilder(item.vintage != null && item.vintage.getName() != null ? item.vintage.getName() : "");
            if (!TextUtils.isEmpty(item.price.producer_address)) {
                text.append('\n').append(getString(R.string.producer_address, item.price.producer_address));
            }
            if (!TextUtils.isEmpty(item.price.importer_address)) {
                text.append('\n').append(getString(R.string.importer_address, item.price.importer_address));
            }
            // Inflated against the container without attaching, so the container supplies the
            // layout params and addView attaches the entry once.
            TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_wine_addresses, addresses, false);
            entry.setText(text);
            addresses.addView(entry);
        }
    }
}

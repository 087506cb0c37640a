/*
 * Adds a shopping cart action with a bottle-count badge to the toolbar of subclass screens. The
 * menu item is inflated only for shop countries or when the cart already holds bottles. Tapping it
 * tracks the tap and opens the cart screen. The badge is refreshed when the menu is created, on
 * resume, and on each IntValueHolder event, which also expands the app bar.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import app.analytics.event.Analytics;
import app.checkout.state.IntValueHolder;
import app.misc.BadgeUtils;
import app.misc.CartManager;
import app.misc.CountryRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public abstract class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {
    public View shoppingCartIcon;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // With neither condition true, no cart item is added and shoppingCartIcon stays null. Both
        // the event handler and onResume then skip their badge updates.
        if (CountryRepository.isShopCountry() || CartManager.getTotalBottleCount() > 0) {
            getMenuInflater().inflate(R.menu.shopping_cart, menu);

            final MenuItem cart = menu.findItem(R.id.action_menu_shopping_cart);
            shoppingCartIcon = cart.getActionView();
            shoppingCartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // The source value comes from the subclass's getAnalyticsSource.
                    analytics.track(Analytics.AnalyticsEvent.APP_NAVBAR_SHOPPING_CART, "Source",
                            getAnalyticsSource());

                    final Intent cartIntent = new Intent(getBaseContext(), ShoppingCartActivity.class);
                    // NEW_TASK is added because the intent is started from the base context;
                    // CLEAR_TOP reuses an existing cart screen in the stack.
                    cartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(cartIntent);
                }
            });
            if (shoppingCartIcon != null) {
                BadgeUtils.setBadgeCount(CartManager.getTotalBottleCount(), shoppingCartIcon, false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the analytics source of this screen.
     */
    public abstract int getAnalyticsSource();

    @Override
    public void onJsonResult(JSONObject json, boolean error) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValueHolder cartBottleCount) {
        // Events that arrive before the menu exists are ignored. The event's own count is shown,
        // with the last argument true rather than the false used elsewhere.
        if (shoppingCartIcon != null) {
            BadgeUtils.setBadgeCount(cartBottleCount.getValue(), shoppingCartIcon, true);
            // Expands the app bar with animation when the layout has one with that id.
            final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shoppingCartIcon != null) {
            // Recomputes the count on resume so that changes made on other screens are shown.
            BadgeUtils.setBadgeCount(CartManager.getTotalBottleCount(), shoppingCartIcon, false);
        }
    }
}

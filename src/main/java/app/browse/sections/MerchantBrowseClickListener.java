/*
 * Handles a tap on the browse-more link: it logs an analytics event and opens the explore results
 * screen for the cart's merchant. The merchant ID is read from the binder's cart at tap time.
 */
package app.browse.sections;

import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;

public final class MerchantBrowseClickListener implements View.OnClickListener {
    public final MoreFromMerchantBinder binder;

    public MerchantBrowseClickListener(MoreFromMerchantBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CART_BUTTON_BROWSER_MERCHANT);

        Intent intent = new Intent();
        intent.setClassName(binder.activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", binder.cart.merchant_id);
        binder.activity.startActivity(intent);
    }
}

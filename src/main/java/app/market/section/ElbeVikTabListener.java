/*
 * Opens the explore results activity, named by class, with the cart's merchant id in the
 * "merchant_id" extra. The chosen tab itself is not passed on.
 */
package app.market.section;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * The cart's filter tabs: choosing one opens the cart merchant's wines in the explore results,
 * whose own filter tabs narrow them down.
 */
public final class ElbeVikTabListener implements TabLayout.OnTabSelectedListener {

    public final FragmentActivity activity;
    public final CartBackend cart;

    public ElbeVikTabListener(FragmentActivity activity, CartBackend cart) {
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Intent intent = new Intent();
        // Addressed by class name within this app's own package.
        intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", cart.merchant_id);
        activity.startActivity(intent);
    }

    /**
     * Leaving a tab does nothing.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Choosing the same tab again opens the results again.
        onTabSelected(tab);
    }
}

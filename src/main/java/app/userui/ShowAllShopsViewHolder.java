/*
 * Footer row for buying options with a button that shows external online shops and a note that the
 * vintage is not available. Both views get their visibility once, in the constructor, from the
 * market-tab check, a stored preference and the activity's checkout merchant count. The button's
 * click handler is attached last.
 */
package app.userui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BuyingOptionsActivity;

import app.ui.adapters.HomePagerAdapter;
import app.misc.EventTracker;
import app.misc.FeatureFlag;

import soltator.web.app.R;

public final class ShowAllShopsViewHolder extends RecyclerView.ViewHolder {
    public static final int ZERO = 0;

    public ShowAllShopsViewHolder(ViewGroup viewGroup, BuyingOptionsActivity.BuyingOptionsAdapter adapter, EventTracker eventTracker) {
        super(com.stripe.android.a_2.f(viewGroup, R.layout.buying_option_show_all_online_shops, viewGroup, false));
        View findViewById = this.itemView.findViewById(R.id.vintage_not_available_on_soltator);
        View findViewById2 = this.itemView.findViewById(R.id.show_external_shops);
        if (HomePagerAdapter.hasMarketTabs()) {
            FeatureFlag featureFlag = FeatureFlag.hide_redirect_ppc_prices;
            // Only a stored value of exactly 1 hides both views; with market tabs and any other
            // value, the same rule applies as in the branch without market tabs.
            if (eventTracker.getIntPref("hide_redirect_ppc_prices", 0).intValue() == 1) {
                findViewById2.setVisibility(8);
                findViewById.setVisibility(8);
            } else {
                // Visibility 0 shows the note and 8 removes it from the layout; with 0 checkout
                // merchants the note shows, and with 3 it is gone.
                findViewById.setVisibility(adapter.activity.checkoutMerchants.size() == 0 ? 0 : 8);
                findViewById2.setVisibility(0);
            }
        } else {
            findViewById.setVisibility(adapter.activity.checkoutMerchants.size() == 0 ? 0 : 8);
            findViewById2.setVisibility(0);
        }
        findViewById2.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, adapter, 11));
    }
}

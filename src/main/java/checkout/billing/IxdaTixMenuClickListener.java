/*
 * Handles one menu item click for one of three screens, chosen by menuAction. Two of the cases log
 * a FAQ action to analytics with the club id and open the wine club support pages for all users.
 * The third sets RESULT_OK on the region browser and closes it. Every case returns true, so the
 * click counts as handled.
 */
package checkout.billing;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;

import java.util.Objects;

import app.analytics.event.Analytics;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import app.support.SupportBrand;
import app.support.SupportUtils;
import app.support.UserScope;

public final class IxdaTixMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final BaseActivity activity;
    /**
     * Fixed at construction, so one listener instance always serves the same kind of screen.
     */
    public final int menuAction;

    public IxdaTixMenuClickListener(BaseActivity baseActivity, int i) {
        this.menuAction = i;
        this.activity = baseActivity;
    }

    /**
     * The meaning of menuAction depends on which activity passed it in. 0 requires a
     * IxdaTixOrderSummaryActivity, 1 a RegionBrowserActivity, and any other value a
     * IxdaTixManagementActivity. A mismatched pair throws at the cast.
     */
    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The support scope and brand are shared by both support cases.
        UserScope userScope = UserScope.ALL;
        SupportBrand supportBrand = SupportBrand.SOLTATOR_WINE_CLUB;
        switch (this.menuAction) {
            case 0:
                IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) this.activity;
                int i = IxdaTixOrderSummaryActivity.DEFAULT_VALUE;
                Objects.requireNonNull(ixdaTixOrderSummaryActivity);
                // The event tags the club id with the price and payment step of signup.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixOrderSummaryActivity.ixdaTixId, "Type", "Price and payment", "Action", "FAQ");
                SupportUtils.openSupport(ixdaTixOrderSummaryActivity, supportBrand, userScope);
                return true;
            case 1:
                RegionBrowserActivity regionBrowserActivity = (RegionBrowserActivity) this.activity;
                // RESULT_OK is set before finishing so that the calling screen receives it.
                regionBrowserActivity.setResult(Activity.RESULT_OK);
                regionBrowserActivity.supportFinishAfterTransition();
                return true;
            default:
                IxdaTixManagementActivity ixdaTixManagementActivity = (IxdaTixManagementActivity) this.activity;
                Objects.requireNonNull(ixdaTixManagementActivity);
                // Same as case 0, but with the management event and the subscription management
                // type.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", ixdaTixManagementActivity.ixdaTixId, "Type", "Subscription management", "Action", "FAQ");
                SupportUtils.openSupport(ixdaTixManagementActivity, supportBrand, userScope);
                return true;
        }
    }
}

/*
 * Builds a subscription screen from binders added in display order: a header, then status sections
 * chosen from the subscription state, then a delivery-and-payment footer. A payment or shipping
 * issue shows only its issue section between header and footer. Otherwise the previous box and the
 * next box may each add one section. updateSubscription pushes a newer subscription into the kept
 * header, next-box and footer binders.
 */
package app.adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;

import app.ui.adapters.StableIdListAdapter;
import app.market.MixedCaseAdapter;
import app.market.ReadyBoxAdapter;
import app.market.PreviousBoxStatus;
import app.market.BoxScheduledStatus;
import app.market.PaymentIssueStatus;
import app.market.ShippingIssueStatus;
import app.market.PreviewIssueStatus;
import app.market.DeliverAndPaymentBinder;

public final class IxdaTixSubscriptionAdapter extends StableIdListAdapter {
    public final MixedCaseAdapter header;
    /**
     * Set only for the ready previous-box case, otherwise null.
     */
    public ReadyBoxAdapter purchaseOrderPresenter;
    /**
     * Set only for the pending previous-box case, otherwise null.
     */
    public PreviousBoxStatus pendingBoxPresenter;
    public BoxScheduledStatus nextBoxPresenter;
    public final DeliverAndPaymentBinder footerPresenter;

    public interface Callback {
    }

    public IxdaTixSubscriptionAdapter(AppCompatActivity activity, AddressFormat currentValidationRules,
                                IxdaTix clubDetails, IxdaTixSubscriptionInfo subscription,
                                Callback callback) {
        header = new MixedCaseAdapter(this, activity, callback);
        header.mixedCaseId = clubDetails.id;
        header.subscriptionInfo = subscription;
        addBinder(header);
        // The issue statuses are exclusive with the box sections: with either one, neither the
        // previous nor the next box is shown.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscription.status)) {
            addBinder(new PaymentIssueStatus(this, activity, clubDetails, subscription, callback));
        } else if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscription.status)) {
            addBinder(new ShippingIssueStatus(this, activity, clubDetails, subscription, callback));
        } else {
            // The previous box maps to at most one section. PREVIEW_ERROR shows the preview issue,
            // and READY with a purchase order from a preview shows the ready box. DELIVERED or
            // SHIPPED shows none, and any other state, including READY lacking those conditions,
            // shows the pending status.
            if (subscription.boxPrevious != null) {
                if (BoxStatus.PREVIEW_ERROR.equals(subscription.boxPrevious.status)) {
                    addBinder(new PreviewIssueStatus(this, activity, clubDetails, subscription, callback));
                } else if (BoxStatus.READY.equals(subscription.boxPrevious.status)
                        && subscription.boxPrevious.purchaseOrderId != null
                        && subscription.boxPrevious.fromPreview) {
                    purchaseOrderPresenter = new ReadyBoxAdapter(this, callback);
                    addBinder(purchaseOrderPresenter);
                } else if (BoxStatus.DELIVERED.equals(subscription.boxPrevious.status)
                        || BoxStatus.SHIPPED.equals(subscription.boxPrevious.status)) {
                    // do nothing
                } else {
                    pendingBoxPresenter = new PreviousBoxStatus(this, activity, clubDetails, subscription, callback);
                    addBinder(pendingBoxPresenter);
                }
            }
            // The next box adds its section independently of what the previous box added.
            if (subscription.boxNext != null) {
                nextBoxPresenter = new BoxScheduledStatus(this, activity, clubDetails, subscription, callback);
                addBinder(nextBoxPresenter);
            }
        }
        footerPresenter = new DeliverAndPaymentBinder(this, activity, currentValidationRules, clubDetails, subscription, callback);
        addBinder(footerPresenter);
    }

    public final void updateSubscription(IxdaTixSubscriptionInfo subscription) {
        // nextBoxPresenter is null when an issue status was shown or no next box existed at
        // construction.
        if (nextBoxPresenter != null) {
            nextBoxPresenter.subscriptionInfo = subscription;
            nextBoxPresenter.notifyDataChanged();
        }
        // The header is given the new value without a notify call here; only the next-box and
        // footer binders are told to refresh.
        header.subscriptionInfo = subscription;
        footerPresenter.subscriptionInfo = subscription;
        footerPresenter.notifyAllChanged();
    }
}

/*
 * Fills the status card only when the subscription status is ISSUE_SHIPPING. It uses the ruby
 * colors and a delivery-address problem message, then shows a delivery-problem image and an
 * edit-delivery button.
 */
package app.market;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.profile.ViewClickHandler;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

/**
 * A status card controller for the delivery issue status.
 */
public final class ShippingIssueStatus extends IxdaTixCardAdapter {

    public ShippingIssueStatus(BinderAdapter context, AppCompatActivity activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo,
                        IxdaTixSubscriptionAdapter.Callback listener) {
        super(context, activity, ixdaTix, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(final IxdaTixViewHolder holder) {
        if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
            // Show attention required box for delivery issue.
            bindCard(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold,
                    R.string.there_was_a_problem_with_your_chosen_delivery_address
            );
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_delivery_problem);
            // The until-text view is emptied but shown, so no deadline text from an earlier bind
            // stays on this card.
            holder.untilText.setText("");
            holder.untilText.setVisibility(View.VISIBLE);
            holder.editDeliveryButton.setVisibility(View.VISIBLE);
            // The button's handler gets this card and a fixed integer code. Any other subscription
            // status leaves the holder untouched.
            holder.editDeliveryButton.setOnClickListener(new ViewClickHandler(ShippingIssueStatus.this, 14));
        }
    }
}

/*
 * Fills the status card only when the subscription status is ISSUE_PAYMENT. It builds the card
 * through the inherited bindCard with the ruby colors and a payment-problem message, then shows a
 * cancelled image and an edit-payment button.
 */
package app.market;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.browse.ClickRouter;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

/**
 * A status card controller for the payment issue status.
 */
public final class PaymentIssueStatus extends IxdaTixCardAdapter {

    public PaymentIssueStatus(BinderAdapter context, AppCompatActivity activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo,
                       IxdaTixSubscriptionAdapter.Callback listener) {
        super(context, activity, ixdaTix, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(final IxdaTixViewHolder holder) {
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            // Show attention required box for payment issue.
            bindCard(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold,
                    R.string.there_was_a_problem_with_your_chosen_payment_method);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_cancelled);
            holder.editPaymentButton.setVisibility(View.VISIBLE);
            // The until-text view is shown but emptied, so no deadline text from an earlier bind
            // remains on this card.
            holder.untilText.setText("");
            holder.untilText.setVisibility(View.VISIBLE);
            // The handler is a ClickRouter given this card and a fixed integer code. For any other
            // subscription status, the holder is left untouched.
            holder.editPaymentButton.setOnClickListener(new ClickRouter(PaymentIssueStatus.this, 5));
        }
    }
}

/*
 * Fills the status card with an attention-required title, the cork colors and a preview-issue
 * message. It then shows an on-hold image, a new-selection button wired to an ActionClickListener,
 * and a contact button.
 */
package app.market;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.misc.ActionClickListener;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

/**
 * A status card controller for the preview issue status.
 */
public final class PreviewIssueStatus extends IxdaTixCardAdapter {

    public PreviewIssueStatus(BinderAdapter context, AppCompatActivity activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo,
                       IxdaTixSubscriptionAdapter.Callback listener) {
        super(context, activity, ixdaTix, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(final IxdaTixViewHolder holder) {
        // Unlike the other status cards, nothing here checks the subscription or box status, so
        // every call binds this card; deciding when this class applies rests with whoever
        // constructs it.
        bindCard(holder, R.string.attention_required, R.color.cork_bright, R.color.cork_bold, R.string.preview_issue_message
        );
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(R.drawable.ic_on_hold);
        holder.newSelectionButton.setVisibility(View.VISIBLE);
        holder.newSelectionButton.setOnClickListener(new ActionClickListener(this, 11));
        holder.contactButton.setVisibility(View.VISIBLE);
    }
}

/*
 * Fills the status card from the status of the previous box. BUILDING or READY gives a
 * being-prepared card, SKIPPED gives a skipped notice, and ISSUE_GENERATION gives a delayed notice
 * with a contact button. Each branch builds the card through the inherited bindCard and then sets
 * the image.
 */
package app.market;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

/**
 * A status card controller for the previous box status.
 */
public final class PreviousBoxStatus extends IxdaTixCardAdapter {

    public PreviousBoxStatus(BinderAdapter context, AppCompatActivity activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo,
                      IxdaTixSubscriptionAdapter.Callback listener) {
        super(context, activity, ixdaTix, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(final IxdaTixViewHolder holder) {
        // Without a previous box there is nothing to describe, so the holder is left as it was;
        // the same holds for any status not matched below.
        if (subscriptionInfo.boxPrevious == null) {
            return;
        }
        // BUILDING and READY share one card, with the grapevine colors and the box image.
        if (BoxStatus.BUILDING.equals(subscriptionInfo.boxPrevious.status) || BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status)) {
            // Show prepared message
            bindCard(holder, R.string.your_box_is_being_prepared, R.color.grapevine_bright, R.color.grapevine_bold,
                                R.string.box_status_your_box_is_being_prepared_message);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_vwc_box);
        } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            // Show skip info box.
            bindCard(holder, R.string.you_skipped_your_previous_box, R.color.cork_bright, R.color.cork_bold,
                    R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_on_hold);
        } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status)) {
            // This branch mirrors the generation-issue branch in BoxScheduledStatus, using the
            // same title, colors, message, image and contact button.
            bindCard(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation
            );
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_no_match);
            holder.contactButton.setVisibility(View.VISIBLE);
        }
    }
}

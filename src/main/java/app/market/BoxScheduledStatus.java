/*
 * Fills a subscription status card for the upcoming box, choosing its content from
 * subscriptionInfo.boxNext.status. A scheduled box gets a localized date inserted into both its
 * message and its skip-deadline text, and shows a skip button. A skipped box shows an unskip
 * button, and a box with a generation issue shows a contact button; those two cases build the card
 * through the inherited bindCard, while the scheduled case sets its views directly.
 */
package app.market;

import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.locale.LocaleProvider;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

import java.text.SimpleDateFormat;

/**
 * A status card controller for the box scheduled status.
 */
public final class BoxScheduledStatus extends IxdaTixCardAdapter {

    public BoxScheduledStatus(BinderAdapter context, AppCompatActivity activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo,
                       IxdaTixSubscriptionAdapter.Callback listener) {
        super(context, activity, ixdaTix, subscriptionInfo, listener);
    }

    @Override
    public final void bindActions(final IxdaTixViewHolder holder) {
        // Nothing is bound when there is no next box, and statuses other than the three matched
        // below also leave the holder as it was.
        if (subscriptionInfo.boxNext == null) {
            return;
        }
        if (BoxStatus.SCHEDULED.equals(subscriptionInfo.boxNext.status)) {
            // Stays empty when scheduledFor is null, so both strings below are then formatted with
            // an empty date. The skeleton "MMM d" lets the platform order the abbreviated month
            // and the day for the locale. For example, January 5 shows as "Jan 5" for US English,
            // while many other locales put the day first.
            String date = "";
            if (subscriptionInfo.boxNext.scheduledFor != null) {
                date = new SimpleDateFormat(DateFormat.getBestDateTimePattern(LocaleProvider.getInstance().getLocale(), "MMM d"),
                        LocaleProvider.getInstance().getLocale()).format(subscriptionInfo.boxNext.scheduledFor);
            }
            String message = activity.getString(R.string.box_status_scheduled_message, date);
            holder.messageText.setText(message);
            holder.messageText.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_vwc_box);
            holder.skipButton.setVisibility(View.VISIBLE);
            String untilText = activity.getString(R.string.you_have_until_x_to_skip, date);
            holder.untilText.setText(untilText);
            holder.untilText.setVisibility(View.VISIBLE);
        } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status)) {
            bindCard(holder, R.string.you_skipped_this_box, R.color.cork_bright, R.color.cork_bold, R.string.next_box_status_skipped_message);
            holder.unskipButton.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_on_hold);
        } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxNext.status)) {
            bindCard(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_no_match);
            holder.contactButton.setVisibility(View.VISIBLE);
        }
    }
}

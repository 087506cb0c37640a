/*
 * Click listener that opens the ship-to selection through ShippingDestinationHelper with the
 * stored context, club, source and extras, and, when a callback was supplied, logs a wine club
 * signup action for the preview page.
 */
package app.misc;

import android.content.Context;
import android.view.View;

import app.analytics.event.Analytics;
import app.dispatch2.CallbackAdapter;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;

import java.util.Map;

public final class IxdaTixShipToClickListener implements View.OnClickListener {
   public final Context context;
   public final TrackingSource club;
   public final String source;
   public final Map extras;
   public final ShippingDestinationHelper.FieldsCallback callback;

   public IxdaTixShipToClickListener(Context context, TrackingSource club, String source, Map extras, ShippingDestinationHelper.FieldsCallback callback) {
      this.context = context;
      this.club = club;
      this.source = source;
      this.extras = extras;
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      ShippingDestinationHelper.startSelectionActivity(this.context, this.club, "Ship-to", this.source, true, null, null, this.extras);
      if(this.callback != null) {
         // The callback must be a CallbackAdapter whose target is a IxdaTixPreviewActivity, or
         // this cast throws ClassCastException.
         IxdaTixPreviewActivity previewActivity = (IxdaTixPreviewActivity)((CallbackAdapter)this.callback).target;
         // The event goes through the preview activity's own analytics object with that activity's
         // clubId, not the club field held by this listener.
         previewActivity.analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", previewActivity.clubId, "Type", "Signup",
               "Page", "Preview", "Action", "Ship to");
      }

   }
}

/*
 * Dispatches three click actions through one listener. The int type selects which classes first
 * through fourth are cast to: opening a notification from the notification center (type 0),
 * closing the taste-profile signal explainer (type 1), or opening the signals screen from a
 * supercard (any other type). Each branch records an analytics event before it navigates. Callers
 * must pass objects of the classes the chosen branch casts to.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.market.bands.SuperCardAdapter;
import app.misc.NotificationUtils;
import taste.TasteCategory;
import app.ui.RefreshCallback;
import app.userui.EventViewHolder;

public final class NavClickListener implements View.OnClickListener {

  /**
   * For type 0 these are the NotificationAdapter, the tapped UserNotification, its group list and
   * the EventViewHolder.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final int type;

  public void onClick(View view) {
    switch(this.type) {
    case 0:
      NotificationAdapter notificationAdapter = (NotificationAdapter)this.first;
      UserNotification notification = (UserNotification)this.second;
      List group = (List)this.third;
      EventViewHolder eventHolder = (EventViewHolder)this.fourth;
      ImageView imageView = eventHolder.imageView;

      try {
        // The intent is built first and may be null; in that case the group is still marked read,
        // but nothing is started.
        Intent intent = NotificationUtils.buildIntent(notificationAdapter.activity, imageView, notification, notificationAdapter.listener);
        // Keys and values alternate in the list to form the Serializable array passed to track,
        // e.g. ["Read", false, "Grouped", true, "Category", …, "Message", …, "Redirect_id", 42].
        ArrayList properties = new ArrayList();
        properties.add("Read");
        properties.add(Boolean.valueOf(notification.getNotificationStatus().getRead()));
        properties.add("Grouped");
        boolean grouped;
        // A group of 3 counts as grouped and a single notification does not.
        if(group.size() > 1) {
          grouped = true;
        } else {
          grouped = false;
        }

        properties.add(Boolean.valueOf(grouped));
        properties.add("Category");
        properties.add(notification.getCategory().toString());
        properties.add("Message");
        properties.add(notification.getMessage());
        properties.add("Redirect_id");
        Long redirectId;
        // Redirect_id is added even without parameters, as null, so the keys and values stay
        // paired.
        if(notification.getNotificationParameters() != null) {
          redirectId = Long.valueOf(notification.getNotificationParameters().getActivity_id());
        } else {
          redirectId = null;
        }

        properties.add(redirectId);
        if(notification.getNotificationParameters() != null) {
          NotificationParameters parameters = notification.getNotificationParameters();
          // An id of 0 is treated as absent, and its key is left out.
          if(parameters.getVintage_id() != 0L) {
            properties.add("vintage_id");
            properties.add(Long.valueOf(parameters.getVintage_id()));
          }

          if(parameters.getUser_vintage_id() != 0L) {
            properties.add("user_vintage_id");
            properties.add(Long.valueOf(parameters.getUser_vintage_id()));
          }

          if(parameters.getCart_id() != 0L) {
            properties.add("cart_id");
            properties.add(Long.valueOf(parameters.getCart_id()));
          }

          if(parameters.getClub_id() != 0L) {
            properties.add("club_id");
            properties.add(Long.valueOf(parameters.getClub_id()));
          }
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_NOTIFICATION, (Serializable[])properties.toArray(new Serializable[0]));
        // Each notification in the group is marked read and persisted, then detached from the
        // greenDAO session so later queries do not return this cached instance.
        for(UserNotification groupedNotification : (List<UserNotification>)group) {
          groupedNotification.getNotificationStatus().setRead(true);
          groupedNotification.getNotificationStatus().update();
          AppDatabaseHelper.getUserNotificationDao2().detach(groupedNotification);
        }

        // Shows progress on the tapped group's row, found by its index in groups.
        notificationAdapter.setProgress(notificationAdapter.groups.indexOf(group));
        if(intent != null) {
          // Marks the launch as coming from the notification center.
          intent.putExtra("From notifications", true);
          notificationAdapter.activity.startActivity(intent);
        }
      } catch (Exception e) {
        return;
      }
      return;

    case 1:
      TasteProfileSearchSignalExplainerActivity explainerActivity = (TasteProfileSearchSignalExplainerActivity)this.first;
      Analytics.AnalyticsEvent event = (Analytics.AnalyticsEvent)this.second;
      String signalType = (String)this.third;
      TasteCategory category = (TasteCategory)this.fourth;
      // The onboarding event gets a fixed property set; other events add the signal type, the
      // category's tab and the page, so category is only dereferenced on that path.
      if(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(event)) {
        explainerActivity.analytics.track(event, new Serializable[]{"Type", "Search, signal explainer", "Action", "Button"});
      } else {
        explainerActivity.analytics.track(event, new Serializable[]{"Type", signalType, "Action", "Button", "Tab", category.tab, "Page", "Explainer"});
      }

      // Finishing after the transition lets a shared-element return animation play.
      explainerActivity.supportFinishAfterTransition();
      return;
    default:
      SuperCardAdapter superCardAdapter = (SuperCardAdapter)this.first;
      SuperCardAdapter.SuperCardItem superCardItem = (SuperCardAdapter.SuperCardItem)this.second;
      // The backend vintage is used only for its id.
      Vintage vintage = (VintageBackend)this.third;
      ImageView wineImage = (ImageView)this.fourth;
      String bandTypeKey = "Band type";
      String actionKey = "Action";
      Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[]{bandTypeKey, "Today-supercard", actionKey, "Signal-request"});
      Intent signalsIntent = new Intent(superCardAdapter.activity, SignalsActivity.class);
      signalsIntent.putExtra("super_card_model", superCardItem);
      signalsIntent.putExtra("BAND_TYPE", "Today-supercard");
      signalsIntent.putExtra("VINTAGE_ID", vintage.getId());
      FragmentActivity activity = superCardAdapter.activity;
      // The wine image is passed as the shared element under the wineimage transition name, so the
      // signals screen can animate the bottle into place.
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, wineImage, activity.getString(R.string.shared_element_wineimage));
      // The result comes back to the adapter's activity under request code 9001.
      superCardAdapter.activity.startActivityForResult(signalsIntent, 9001, options.toBundle());
      activity = superCardAdapter.activity;
      // An activity implementing RefreshCallback is refreshed right after the launch, without
      // waiting for the result.
      if(activity instanceof RefreshCallback) {
        RefreshCallback refreshCallback = (RefreshCallback)activity;
        refreshCallback.refresh();
      }

    }
  }

  public NavClickListener(Object first, Object second, Object third, Object fourth, int type) {
    this.type = type;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

}

/*
 * Handles clicks for four different screens in one class. The action code picks a branch, and each
 * branch casts target, payload and extra to the types it needs, so the objects passed in must
 * match the action or the click throws ClassCastException. The branches start the cellar
 * transactions screen, forward a price click, open web content in a custom tab after tracking it,
 * or open a region's detail screen.
 */
package app.solbenor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.RegionListAdapter;
import app.analytics.event.Analytics;
import app.checkout.CheckoutErrorListener;
import app.feed.WebContentSection;
import app.misc.CustomTabsLauncher;

import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.Date;

/**
 * Подписчик события клика на кнопку.
 *
 */
public final class ActionClickListener implements View.OnClickListener {

  public final int action;

  public final Object target;

  public final Object payload;

  public final Object extra;

  /**
   * General constructor; the caller must pair the action code with objects of the types its branch
   * casts to.
   */
  public ActionClickListener(Object target, Object payload, Object extra, int action) {
    this.action = action;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * Sets up action 1, storing the price as payload and the vintage as extra, as that branch reads
   * them.
   */
  public ActionClickListener(WineDetailsState owner,
                             Vintage vintage, PriceAvailabilityBackend price) {
    action = 1;
    target = owner;
    extra = vintage;
    payload = price;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        VintageActionHandler owner = (VintageActionHandler) target;
        UserVintage userVintage = (UserVintage) payload;
        Vintage vintage = (Vintage) extra;
        Intent intent;
        intent = new Intent(owner.activity, MyCellarTransactionsActivity.class);
        // The cellar screen adds bottles for this source, as from My wines.
        intent.putExtra("from", "add_wine");
        // A user vintage (with its wine's id, by which the screen loads the wine) wins over a plain
        // vintage id; with neither, nothing starts.
        if (userVintage != null) {
          intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
          intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
        } else if (vintage != null) {
          intent.putExtra("VINTAGE_ID", vintage.getId());
        } else {
          return;
        }
        // The result comes back to the handler's activity under request code 6000, the same code
        // VintageActionClickListener uses for this screen.
        owner.activity.startActivityForResult(intent, 6000);
        break;
      case 1:
        WineDetailsState activity = (WineDetailsState) target;
        Vintage vintage2 = (Vintage) extra;
        PriceAvailabilityBackend price = (PriceAvailabilityBackend) payload;
        activity.onPriceClick(vintage2, price);
        break;
      case 2:
        WebContentSection owner2 = (WebContentSection) target;
        WebContent content = (WebContent) payload;
        ActivityItem item = (ActivityItem) extra;
        // An empty or null URL does nothing at all, not even tracking.
        if (!TextUtils.isEmpty(content.getUrl())) {
          // Any exception while gathering analytics values, such as from a null verb or
          // statistics, is logged and swallowed so the link still opens.
          try {
            // Age is whole days since occurred_at, by integer division of milliseconds by
            // 86400000; an item from 36 hours ago gives 129600000 / 86400000 = 1, and a missing
            // date gives 0.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_BUTTON_WEB_CONTENT,
                "Activity id", item.id,
                "Activity verb", item.verb.toString(),
                "Activity like count", item.statistics.getLikes_count(),
                "Activity comment count", item.statistics.getComments_count(),
                "Activity age",
                    (item.occurred_at == null) ?
                        0 : (int)((new Date().getTime() - item.occurred_at.getTime()) / 86400000L),
                "Web content headline", content.getHeadline(),
                "Web content title", content.getTitle());
          } catch (Exception e) {
            Log.e("w", "Exception : ", e);
          }
          String url = content.getUrl();
          // The section's activity must be a CheckoutErrorListener, or the cast throws.
          CustomTabsLauncher launcher = ((CheckoutErrorListener) owner2.activity).getCustomTabsLauncher();
          content.getTitle();
          launcher.setUrl(url);
          launcher.openCustomTab();
        }
        break;
      default:
        RegionListAdapter regionListAdapter3 = (RegionListAdapter) target;
        RegionListAdapter.RegionViewHolder regionViewHolder = (RegionListAdapter.RegionViewHolder) payload;
        ViewGroup viewGroup = (ViewGroup) extra;
        // A negative position means the holder is not bound to an adapter position, for example
        // while being removed, so the click is dropped.
        int position = regionViewHolder.getAdapterPosition();
        if (position < 0) {
          break;
        }
        RegionListAdapter.RegionItem regionItem = regionListAdapter3.getItem(position);
        Intent intent2 = new Intent(viewGroup.getContext(), RegionDetailActivity.class);
        // The detail screen receives the wine id of the clicked region's rating item as object_id.
        intent2.putExtra("object_id", regionItem.ratingItem.wineId);
        viewGroup.getContext().startActivity(intent2);
        break;
    }
  }
}

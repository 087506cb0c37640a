/*
 * Dispatches four unrelated click actions through one listener. The int type selects the action,
 * and first, second and third are cast to whatever classes that branch needs: a review-row removal
 * dialog, a wishlist toggle for a top-list wine, opening a census survey in a custom tab, or
 * accepting a preference suggestion. A creator must pass objects of exactly the classes the chosen
 * branch casts to, or the click throws ClassCastException. Any type other than 0, 1 or 2 runs the
 * preference-suggestion branch.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.jsonModels.SignalInput;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.checkout.CheckoutErrorListener;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.market.bands.PreferenceSuggestionsBand;
import app.misc.CustomTabsLauncher;
import app.misc.SmartOrderManager;
import app.misc.VintageWishlist;
import app.ui.DialogActionListener;
import app.ui.DialogButtonListener;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public final class ActionClickListener implements View.OnClickListener {

  /**
   * Untyped payload slots whose runtime classes are fixed by type, e.g. type 0 expects a
   * ReviewAdapter, a ViewGroup and a RecyclerView.ViewHolder.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  /**
   * Chooses the branch in onClick; values outside 0–2 fall to the default branch.
   */
  public final int type;

  public void onClick(View view) {
    switch(this.type) {
    case 0:
      ReviewAdapter adapter = (ReviewAdapter)this.first;
      ViewGroup parent = (ViewGroup)this.second;
      RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)this.third;
      // The dialog is built from the parent's context so it belongs to the window hosting the
      // list.
      AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
      String removeText = parent.getContext().getString(R.string.remove);
      // The position is read at click time, so it reflects moves since binding; row 0 gets the
      // place title and every other row the price title.
      if(holder.getBindingAdapterPosition() == 0) {
        builder.setTitle(R.string.remove_place);
      } else {
        builder.setTitle(R.string.remove_price);
      }

      // The dialog itself changes nothing; the positive button hands the adapter and holder to
      // DialogActionListener with selector 1, which carries out the removal.
      builder.setPositiveButton(removeText, new DialogActionListener(adapter, holder, 1));
      builder.setNegativeButton(parent.getContext().getString(R.string.cancel), DialogButtonListener.DISMISS_LISTENER);
      builder.show();
      return;
    case 1:
      TopListAdapter topListAdapter = (TopListAdapter)this.first;
      TopListItem item = (TopListItem)this.third;
      CheckedTextView wishListCheck = ((TopListAdapter.TopListViewHolder)this.second).wishListCheck;
      // A missing item or vintage makes the click do nothing.
      if(item != null && item.getVintage() != null) {
        // A checked box means the vintage is currently wishlisted, so this path looks up the
        // stored UserVintage row to un-wishlist it.
        if(wishListCheck.isChecked()) {
          // Counting rows that match the user condition, this vintage id and a non-null
          // Wishlisted_at first means the unique() fetch below only runs when a match exists.
          QueryBuilder countQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
          Property userIdProperty = UserVintageDao.Properties.User_id;
          WhereCondition userCondition = android.support.v4.media.a_2.n(userIdProperty);
          Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
          Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
          WhereCondition[] conditions = new WhereCondition[2];
          conditions[0] = vintageIdProperty.eq(item.getVintage().getId());
          conditions[1] = wishlistedAtProperty.isNotNull();
          countQuery.where(userCondition, conditions);
          UserVintage userVintage = null;
          if(countQuery.count() > 0L) {
            // A fresh query is built for the fetch instead of reusing the counted one; limit(1)
            // keeps unique() to a single row when several match.
            QueryBuilder query = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            userCondition = android.support.v4.media.a_2.n(userIdProperty);
            WhereCondition[] queryConditions = new WhereCondition[2];
            queryConditions[0] = vintageIdProperty.eq(item.getVintage().getId());
            queryConditions[1] = wishlistedAtProperty.isNotNull();
            query.where(userCondition, queryConditions);
            query.limit(1);
            userVintage = (UserVintage)query.unique();
          }

          // When no stored row is found, the box stays checked and no toggle is sent, yet the map
          // below still records true.
          if(userVintage != null) {
            wishListCheck.setChecked(false);
            wishListCheck.setText(R.string.wish_list);
            VintageWishlist wishlist = new VintageWishlist(userVintage);
            wishlist.toggleWishlist();
          }
        } else {
          // The box is checked before VintageWishlist is built, so isChecked() passes true as the
          // new state.
          wishListCheck.setChecked(true);
          wishListCheck.setText(R.string.wish_listed);
          VintageWishlist newWishlist = new VintageWishlist(item.getVintage(), null, wishListCheck.isChecked());
          newWishlist.toggleWishlist();
        }

        // Stores the final box state per vintage id so that rows rebound later can restore it.
        topListAdapter.wishListedByVintageId.put(item.getVintage().getId(), wishListCheck.isChecked());
        return;
      } else {
        return;
      }
    case 2:
      CensusDialogFragment dialog = (CensusDialogFragment)this.first;
      FragmentActivity activity = (FragmentActivity)this.second;
      CensusSegmentConfig config = (CensusSegmentConfig)this.third;
      // The survey is postponed and the "open" action tracked before any tab is opened.
      dialog.postponeDisplay(180);
      dialog.trackSurveyAction("open");
      // A custom tab opens only when the host activity supplies a launcher through
      // CheckoutErrorListener; otherwise the dialog only dismisses.
      if(activity instanceof CheckoutErrorListener) {
        CheckoutErrorListener errorListener = (CheckoutErrorListener)activity;
        CustomTabsLauncher launcher = errorListener.getCustomTabsLauncher();
        // The URL comes from the config with the user id injected, followed by three headers:
        // country code, the dialog's group and client "Android".
        launcher.setUrl(config.injectedUserIdUrl());
        launcher.putHeader("user_country", AccountSession.getCountryCode());
        launcher.putHeader("user_group", dialog.group);
        launcher.putHeader("client", "Android");
        launcher.openCustomTab();
      }

      // Runs in both cases, after any launch.
      dialog.dismiss();
      return;
    default:
      PreferenceSuggestionsBand band = (PreferenceSuggestionsBand)this.first;
      PreferenceSuggestionsBand.PreferenceSuggestion suggestion = (PreferenceSuggestionsBand.PreferenceSuggestion)this.second;
      PreferenceSuggestionsBand.PreferenceSuggestionHolder suggestionHolder = (PreferenceSuggestionsBand.PreferenceSuggestionHolder)this.third;
      // Both analytics records are written before the signal is queued.
      SmartOrderManager.SmartOrderAction.PREFERENCE_BUTTON_TAPPED.apply(AnalyticsSource.PREFERENCE_SUGGESTIONS, ((BaseBandAdapter)band).analytics);
      Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[]{"Band type", "Preference suggestions", "Action", "Positive Preference"});
      // Queues the positive signal for background sending, keyed by the suggestion's backend
      // object id.
      SendSignalWorker.enqueueSignal(new SignalInput(suggestion.positiveSignal, Long.valueOf(suggestion.backend.objectId)));
      // The model keeps displayedChild as well as the view flipping, so a rebind shows child 1
      // rather than the suggestion face.
      suggestion.displayedChild = 1;
      suggestionHolder.flipper.setDisplayedChild(1);
    }
  }

  /**
   * type comes last among the arguments but decides how the first three are cast.
   */
  public ActionClickListener(Object first, Object second, Object third, int type) {
    this.type = type;
    this.first = first;
    this.second = second;
    this.third = third;
  }

}

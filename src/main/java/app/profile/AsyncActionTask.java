/*
 * Runs one of four background jobs chosen by the kind code, casting the six untyped arguments by
 * position to the types that job needs. Kind 0 copies a search result set into the results
 * adapter's exact-match binder and raises insert, remove or change notifications. Kind 1 sends one
 * address field to the account backend and reports the outcome on the UI thread. Kind 2 stores a
 * vintage and, if it yields highlight entries, posts a price display through an image view. Every
 * other kind loads review data from the local database into a ReviewViewModel. Callers must pass
 * the arguments in the order and with the types each case casts to, or run throws
 * ClassCastException.
 */
package app.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import app.callbacks2.DispatchRunnable;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.elbevik.ui.ShowPriceRunnable;
import app.misc.CartManager;
import app.misc.CartOrSubscribeTask;
import app.misc.HighlightItem;
import app.misc.VintageHelper;
import network.NetworkUtils;
import app.search2.ExactMatchBinder;
import app.search2.MerchandizingFragmentEntryPoint;
import retrofit2.Response;
import services.ServiceLocator;
import app.user.BackendUserStore;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.io.IOException;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Cases 1 and 2 make a blocking network call and database reads, so run belongs off the main
 * thread; case 1 delivers its result through runOnUiThread.
 */
public final class AsyncActionTask implements Runnable {

   /**
    * Selects the branch in run: 0, 1 and 2 are explicit cases, and any other value, negative ones
    * included, takes the review-loading default.
    */
   public final int kind;

   /**
    * Each slot is read differently per kind; arg0 is the search fragment, the address key, the
    * MixedCaseFragment or the ReviewViewModel, depending on the branch.
    */
   public final Object arg0;

   public final Object arg1;

   public final Object arg2;

   public final Object arg3;

   public final Object arg4;

   public final Object arg5;

   public AsyncActionTask(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
      this.kind = kind;
      this.arg0 = arg0;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.arg4 = arg4;
      this.arg5 = arg5;
   }

   @Override
   public final void run()
   {
      switch(kind) {
      case 0: {
         SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2)this.arg0;
         Country searchResultCountry = (Country)this.arg1;
         Grape searchResultGrape = (Grape)this.arg2;
         GrapeDeepdive searchResultGrapeDeepdive = (GrapeDeepdive)this.arg3;
         WineStyle searchResultWineStyle = (WineStyle)this.arg4;
         List searchResultVintages = (List)this.arg5;
         // The adapter, merchant and query are read from the fragment when run executes, so the
         // binder gets the fragment's current lastQuery rather than one captured when the task was
         // built.
         MerchandizingFragmentEntryPoint adapter = fragment.resultsAdapter;
         Merchant incomingMerchant = fragment.merchant;
         String lastQuery = fragment.lastQuery;
         ExactMatchBinder exactMatchBinder = adapter.exactMatchBinder;
         // Without an exact-match binder nothing is updated and the result set is dropped.
         if (exactMatchBinder != null) {
            // The old match state is captured before the new data is assigned, so a change of
            // state can be detected afterwards.
            boolean hadExactMatch = exactMatchBinder.hasExactMatch;
            exactMatchBinder.matchedQuery = lastQuery;
            exactMatchBinder.country = searchResultCountry;
            exactMatchBinder.grape = searchResultGrape;
            exactMatchBinder.merchant = incomingMerchant;
            exactMatchBinder.grapeDeepdive = searchResultGrapeDeepdive;
            exactMatchBinder.wineStyle = searchResultWineStyle;
            exactMatchBinder.vintages = searchResultVintages;
            // hasExactMatch is read again after these assignments and setActive(true), and the
            // code treats it as possibly changed by them.
            adapter.setActive(true);
            ExactMatchBinder exactMatchBinder2 = adapter.exactMatchBinder;
            boolean hasExactMatch = exactMatchBinder2.hasExactMatch;
            // Only a change of state touches the row count: false to true inserts one row at
            // position 0, and true to false calls notifyRangeRemoved.
            if (hadExactMatch != hasExactMatch) {
               if (hasExactMatch) {
                  exactMatchBinder2.notifyRangeInserted(0, hasExactMatch ? 1 : 0);
               } else {
                  // hasExactMatch is false in this branch, so the argument passed is 0.
                  exactMatchBinder2.notifyRangeRemoved(hasExactMatch ? 1 : 0);
               }
            }

            exactMatchBinder2 = adapter.exactMatchBinder;
            hasExactMatch = exactMatchBinder2.hasExactMatch;
            // Whenever a match is present after the update, the binder is also reported as
            // changed, even if the state did not flip; the argument evaluates to 1 here.
            if (hasExactMatch) {
               exactMatchBinder2.adapter.notifyBinderChanged(exactMatchBinder2, hasExactMatch ? 1 : 0);
            }
         }
         break;
      } case 1: {
         // arg0 and arg1 give the address field name and its value, arg2 the country, and arg3 the
         // state name that is stored locally only when the key is "state"; arg4 may be null.
         String key = (String)this.arg0;
         String value = (String)this.arg1;
         String countryName = (String)this.arg2;
         String stateName = (String)this.arg3;
         Activity activity = (Activity)this.arg4;
         CartManager.CheckoutResultListener listener = (CartManager.CheckoutResultListener)this.arg5;
         // Starts as success; only a null response or a missing connection flips it, while an HTTP
         // error takes the separate early exit below.
         boolean success = true;
         String failureMessage = null;
         if (NetworkUtils.isConnected()) {
            // The request nests the single field and the country under "address"; for example, key
            // "state" with value "CA" becomes {"address":{"state":"CA","country":countryName}}.
            JsonObject settings = new JsonObject();
            JsonObject address = new JsonObject();
            address.addProperty(key, value);
            address.addProperty("country", countryName);
            settings.add("address", address);
            Response response = null;

            try {
               // execute() runs the Retrofit call synchronously on this thread; an IOException
               // leaves response null, which is then reported as a failure.
               response = AccountSession.getInstance().getRestInterface().updateUserSettings(AccountSession.getInstance().getUserId(), settings).execute();
            } catch (IOException ignored) {
            }

            if (response == null) {
               failureMessage = "updateUserSettingsResponse is null";
               success = false;
            } else if (response.isSuccessful()) {
               // The state preference is written only after a successful response, so a failed
               // update never changes the stored state.
               if ("state".equals(key)) {
                  CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_state", stateName).apply();
               }
               // The response body is cast to UserBackend and saved as the current user.
               BackendUserStore.saveUser((UserBackend) response.body());
            } else if (activity != null && !activity.isFinishing()) {
               ErrorResponse errorResponse = response.errorBody() != null ? ServiceLocator.parseErrorResponse(response) : null;
               String errorMessage = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : response.raw().message();
               activity.runOnUiThread(new DispatchRunnable(listener, errorMessage, 15));
               break;
            }
         } else {
            // With no connection, no request is made; a failure message exists only when an
            // activity is present to resolve the string resource.
            failureMessage = activity != null ? activity.getString(R.string.no_internet_connection) : null;
            success = false;
         }

         // The result goes to the UI thread only while the activity is still alive, so no callback
         // reaches a finishing screen.
         if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new CartOrSubscribeTask(success, listener, failureMessage));
         }
         break;
      } case 2: {
         MixedCaseFragment mixedCaseFragment = (MixedCaseFragment) this.arg0;
         VintageBackend vintage = (VintageBackend) this.arg1;
         ImageView imageView = (ImageView) this.arg2;
         Group priceGroup = (Group) this.arg3;
         SpannableTextView priceTextView = (SpannableTextView) this.arg4;
         View priceAnimationView = (View) this.arg5;
         Vintage modelVintage;
         List<HighlightItem.Entry> entries;

         // Failures in storeVintage are swallowed; the database lookup below decides whether
         // anything is shown.
         try {
            VintageHelper.storeVintage(vintage, false);
         } catch (Exception ignored) {
         }

         // Reloading by id gives the local model that the highlight builder takes; a missing row
         // means nothing is displayed.
         modelVintage = AppDatabaseHelper.getVintageDao().load(vintage.getId());
         if (modelVintage != null) {
            entries = HighlightItem.build(mixedCaseFragment.getResources(), modelVintage, null);

            // The price UI is posted through imageView.post so it runs on the UI thread, and only
            // when there is at least one highlight entry.
            if (!entries.isEmpty()) {
               imageView.post(new ShowPriceRunnable(mixedCaseFragment, priceGroup, entries, imageView, priceTextView, priceAnimationView));
            }
         }
         break;
      } default:
         ReviewViewModel vm = (ReviewViewModel) this.arg0;
         // The arguments arrive boxed; arg5 is unboxed below, so a null isQuickReview throws
         // NullPointerException.
         final Long vintageRemoteId = (Long)this.arg1;
         final Long localLabelId = (Long)this.arg2;
         final Long wineId = (Long)this.arg3;
         final Float rating = (Float)this.arg4;
         final Boolean isQuickReview = (Boolean)this.arg5;
         final boolean quickReview = isQuickReview;

         // If we already have a userVintage id, load the UserVintage.
         UserVintage userVintage = null;
         // A null or non-positive id skips the load and leaves userVintage null for the label-scan
         // lookup.
         if (vintageRemoteId != null && vintageRemoteId > 0L) {
            userVintage = AppDatabaseHelper.getUserVintageDao().load(vintageRemoteId);
            vm.userVintage.postValue(userVintage);
         }

         // The scan is posted even when the load returns null, so observers also see a missing
         // scan.
         if (localLabelId != null) {
            LabelScan labelScan = AppDatabaseHelper.getLabelScanDao().load(localLabelId);
            vm.labelScan.postValue(labelScan);

            // Without a loaded userVintage, look up the one stored for this label scan.
            if (userVintage == null && labelScan != null) {
               // The query pairs a condition built from the User_id property with the scan's local
               // id and keeps at most one row; unique returns null when nothing matches, and that
               // null is posted too.
               QueryBuilder<UserVintage> builder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
               WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
               WhereCondition[] labelConditions = {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())};
               builder.where(userCondition, labelConditions);
               // Limit
               builder.limit(1);
               userVintage = builder.unique();
               vm.userVintage.postValue(userVintage);
            }
         }
         // hasPendingChanges mirrors the quick-review flag directly.
         vm.hasPendingChanges = quickReview;
         if (userVintage != null) {
            vm.place.postValue(userVintage.getPlace());
            vm.price.postValue(userVintage.getLocal_price());

            // Editing mode is entered only for a full review of a user vintage that already has a
            // local review, whose note is then posted as the label text; quick reviews and
            // vintages without a review start out not editing.
            if (quickReview || userVintage.getLocal_review() == null) {
               vm.isEditing.postValue(false);
            } else {
               vm.isEditing.postValue(true);
               vm.labelText.postValue(userVintage.getLocal_review().getNote());
            }
         } else {
            vm.isEditing.postValue(false);
         }

         // A null or non-positive wine id posts nothing, leaving the vintage value as it was.
         if (wineId != null && wineId > 0L) {
            vm.vintage.postValue(AppDatabaseHelper.getVintageDao().load(wineId));
         }

         // Rating
         vm.rating.postValue(rating);
      }
   }
}

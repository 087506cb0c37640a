/*
 * A band of wines from the current user's wishlist, built from the local database. onLoadError
 * queries the user's rows with a wishlist date and records each date in wishlistedAt. It then
 * fetches price availabilities, stores them in one transaction, and collects the priced vintage
 * for each entry whose price type is in bestPriceTypes, loading missing vintages from the API.
 * With at least two results, it sorts them by wishlist date through WishlistDateComparator, keeps
 * 50 and delivers them wrapped in an AdapterItem. createViewHolder reads that item back for
 * tracking.
 */
package app.market.bands;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.binder.EnumBinderAdapter;
import app.reviews.ReviewCache;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import app.http.AccountSession;
import app.market.section.ElbeVikBinder;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import retrofit2.Response;
import app.tasks.LoadCallback;
import app.ui.adapters.VintageListAdapter2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WishlistBand extends MarketBandAdapter {
  /**
   * Replaced by the query result on every load.
   */
  public List<UserVintage> userVintages = new ArrayList<>();

  public final int titleResId = R.string.from_your_wish_list;

  public final Analytics.AnalyticsEvent showBandEvent = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;

  /**
   * Maps a vintage id to its wishlist date, keyed by both wishlisted and priced vintage ids. It is
   * only added to here and is not cleared between loads.
   */
  public final HashMap<Long, Date> wishlistedAt = new HashMap<>();

  public WishlistBand(EnumBinderAdapter paramEnumBinderAdapter, FragmentActivity paramFragmentActivity) {
    super(paramEnumBinderAdapter, paramFragmentActivity);
  }

  @Override
  public final synchronized void onLoadError(LoadCallback loadCallback) throws IOException {
    ArrayList<Vintage> vintages = new ArrayList<>();
    QueryBuilder query = AppDatabaseHelper.getUserVintageDao().queryBuilder();
    // Only rows of the current user that have a wishlist date are loaded.
    WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
    WhereCondition[] moreConditions = {UserVintageDao.Properties.Wishlisted_at.isNotNull()};
    query.where(userCondition, moreConditions);
    // The query result is stored in userVintages and, in the same step, every row's date is
    // recorded by vintage id.
    for (UserVintage userVintage : this.userVintages = query.list()) {
      this.wishlistedAt.put(userVintage.getVintage_id(), userVintage.getWishlisted_at());
    }
    // Fewer than two wishlisted rows ends the load before any network call.
    if (this.userVintages.size() < 2) {
      loadCallback.onError();
      return;
    }
    ArrayList<Long> vintageIds = new ArrayList<>();
    List<UserVintage> wishlisted = this.userVintages;
    if (wishlisted != null) {
      for (UserVintage userVintage : wishlisted) {
        // Rows without a vintage id are left out of the price request.
        if (userVintage.getVintage_id() != null) {
          vintageIds.add(userVintage.getVintage_id());
        }
      }
    }
    PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
    if (response != null) {
      Map<Long, PriceAvailabilityBackend> availabilities = response.vintages;
      if (availabilities != null) {
        // Everything from here to setTransactionSuccessful runs in one database transaction. An
        // exception before that point, such as an IOException from getVintage, ends the
        // transaction without marking it successful.
        AppDatabaseHelper.beginTransaction();
        try {
          for (Long id : availabilities.keySet()) {
            long vintageId = id;
            Vintage vintage = AppDatabaseHelper.getVintageDao().load(vintageId);
            // Ids with no local vintage are skipped entirely, so their availability is not stored
            // either.
            if (vintage != null) {
              PriceAvailabilityBackend backend = availabilities.get(vintageId);
              PriceAvailabilityHelper.storePriceAvailability(vintageId, backend, response.market);
              if (backend != null) {
                PriceAvailabilityResponse.Price price = backend.price;
                // Only prices whose type is listed in bestPriceTypes put a vintage into the band.
                if (price != null && PriceAvailabilityHelper.bestPriceTypes.contains(price.type)) {
                  // The priced vintage may differ from the wishlisted one and may have to be fetched first
                  Vintage pricedVintage = AppDatabaseHelper.getVintageDao().load(backend.vintage.id);
                  if (pricedVintage == null) {
                    // The priced vintage is fetched by the wishlisted vintage's wine id and the
                    // priced year, saved, and then reloaded by the id the API returned.
                    Response apiResponse = AccountSession.getInstance().getApi()
                        .getVintage(vintage.getWine_id(), backend.vintage.year).execute();
                    if (apiResponse.isSuccessful()) {
                      VintageBackend vintageBackend = (VintageBackend) apiResponse.body();
                      VintageHelper.saveVintage(vintageBackend, false);
                      pricedVintage = AppDatabaseHelper.getVintageDao().load(vintageBackend.getId());
                    }
                  }
                  if (pricedVintage != null) {
                    vintages.add(pricedVintage);
                    // Copies the wishlist date to the priced vintage's id so the comparator finds
                    // a date for it. Example: wishlisted vintage 10 priced as vintage 11 sets
                    // wishlistedAt[11] to wishlistedAt[10].
                    this.wishlistedAt.put(pricedVintage.getId(), this.wishlistedAt.get(vintageId));
                  }
                }
              }
            }
          }
          AppDatabaseHelper.setTransactionSuccessful();
        } finally {
          AppDatabaseHelper.endTransaction();
        }
        // Fewer than two priced vintages falls through to onError below.
        if (vintages.size() >= 2) {
          Collections.sort(vintages, new WishlistDateComparator(this));
          // Keeps the first 50 after sorting. Example: 60 vintages lose indices 50 to 59.
          if (vintages.size() > 50) {
            vintages.subList(50, vintages.size()).clear();
          }
          ReviewCache.prefetch(vintages);
          FragmentActivity activity = this.activity;
          VintageListAdapter2 vintageListAdapter2 = new VintageListAdapter2(activity, TrackingSource.MARKET_FROM_YOUR_WISHLIST, false, AnalyticsSource.WINES_FROM_YOUR_WISH_LIST);
          vintageListAdapter2.bandName = "From your wishlist";
          vintageListAdapter2.setItems(vintages);
          vintageListAdapter2.isMarketBand = true;
          vintageListAdapter2.selectedPosition = getSavedPosition();
          // the band's card shows the list the binder reads
          this.vintageAdapter = vintageListAdapter2;
          // createViewHolder reads this AdapterItem back through getItem(0).
          loadCallback.deliverResult(new MarketBandAdapter.AdapterItem(vintageListAdapter2));
          return;
        }
      }
    }
    loadCallback.onError();
  }

  @Override
  public final ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup paramViewGroup) {
    ElbeVikBinder.ElbeVikHolder elbeVikHolder = super.createViewHolder(paramViewGroup);
    // Relies on item 0 being the AdapterItem from onLoadError; its adapter's item count is logged
    // as the number of wines.
    MarketBandAdapter.AdapterItem adapterItem = (MarketBandAdapter.AdapterItem) getItem(0);
    Analytics.getInstance().track(this.showBandEvent, "Band type", "From your wishlist", "Position of the band", getSavedPosition(), "Layout", "Perfect Bottles",
        "Number of wines", adapterItem.adapter.getItemCount());
    return elbeVikHolder;
  }

  @Override
  public final String getTitle() {
    return this.activity.getString(this.titleResId);
  }

  @Override
  public final String getTrackingName() {
    return "From your wishlist";
  }

  @Override
  public final AnalyticsSource getBandType() {
    return AnalyticsSource.WINES_FROM_YOUR_WISH_LIST;
  }

  @Override
  public final int getIconResId() {
    return R.drawable.ic_wishlist_fill_24dp;
  }

  @Override
  public final Uri getProfileImageUri() {
    // The wishlist band shows no profile image, so both the Uri and the resource id are empty.
    return null;
  }

  @Override
  public final BubblesTextureView.Scheme getScheme() {
    return BubblesTextureView.Scheme.CASETTA;
  }

  @Override
  public final int getProfileImageResId() {
    return 0;
  }
}

/*
 * A market band of vintages recommended for the current user. onLoadError requests
 * recommendations, bounded by the user's default price range when one exists, and converts them to
 * vintages. It starts price-availability and review prefetches, then delivers a
 * VintageListAdapter2 set up as a market band. bindViewHolder later attaches that adapter to the
 * card's RecyclerView. The header shows a title with the stored first name when there is one, and
 * the user's profile image when it has an image id.
 */
package app.market.bands;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.user.BackendUserStore;
import app.reviews.ReviewCache;
import app.http.AccountSession;
import app.market.BaseBandBinder;
import app.market.section.ElbeVikBinder;
import app.misc.PriceAvailabilityHelper;
import app.misc.TrackingSource;
import app.misc.UrlUtils;
import app.misc.VintageHelper;
import retrofit2.Response;
import app.tasks.LoadCallback;
import app.ui.adapters.VintageListAdapter2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RecommendedBand extends BaseBandBinder {
  public RecommendedBand(EnumBinderAdapter enumBinderAdapter, FragmentActivity fragmentActivity) {
    super(enumBinderAdapter);
    this.activity = fragmentActivity;
  }

  @Override
  public final synchronized void onLoadError(LoadCallback paramLoadCallback) throws IOException {
    // When no price range is known, both bounds below are passed as null instead of the defaults.
    PriceRange priceRange = BaseBand.userPriceRange();
    Response apiResponse = AccountSession.getInstance().getApi().getUserVintageRecommendations(CoreApplication.getCurrentUserId(), (priceRange != null) ? Float.valueOf(priceRange.defaults.minimum) : null, (priceRange != null) ? Float.valueOf(priceRange.defaults.maximum) : null, 20).execute();
    // The band loads only for a successful response with at least one recommendation; anything
    // else calls onError.
    if (apiResponse.isSuccessful() && ((List)apiResponse.body()).size() > 0) {
      List recommendations = (List)apiResponse.body();
      VintageListAdapter2 vintageListAdapter2 = new VintageListAdapter2(this.activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, TrackingSource.MARKET_RECOMMENDED_FOR_YOU_ML, this.activity.getSupportFragmentManager(), AnalyticsSource.RECOMMENDED_FOR_YOU);
      List<Vintage> list = VintageHelper.toVintages(recommendations);
      vintageListAdapter2.setItems(list);
      // Collects the vintage ids so price availabilities are fetched for exactly the vintages in
      // the list; the fetch's return value is not used here.
      ArrayList<Long> arrayList = new ArrayList<>(((ArrayList<Vintage>)list).size());
      for (Vintage vintage : list)
        arrayList.add(Long.valueOf(vintage.getId())); 
      PriceAvailabilityHelper.fetchPriceAvailabilities(arrayList);
      vintageListAdapter2.isMarketBand = true;
      vintageListAdapter2.bandName = "Recommended for you - ML";
      // Restores the list's selected position from the band's saved position.
      vintageListAdapter2.selectedPosition = getSavedPosition();
      ReviewCache.prefetch(list);
      // The delivered adapter is what bindViewHolder later reads back with getItem.
      paramLoadCallback.deliverResult(vintageListAdapter2);
    } else {
      paramLoadCallback.onError();
    } 
  }
  
  @Override
  public final BubblesTextureView.Scheme getScheme() {
    return BubblesTextureView.Scheme.CASETTA;
  }
  
  @Override
  public final ElbeVikBinder.ElbeVikHolder createViewHolder(ViewGroup paramViewGroup) {
    ElbeVikBinder.ElbeVikHolder elbeVikHolder = super.createViewHolder(paramViewGroup);
    // The show event is tracked once per created holder and carries the band's saved position.
    Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Recommended for you - ML", "Position of the band", Integer.valueOf(getSavedPosition()), "Layout", "Perfect Bottles");
    return elbeVikHolder;
  }
  
  @Override
  public final AnalyticsSource getBandType() {
    return AnalyticsSource.RECOMMENDED_FOR_YOU;
  }
  
  @Override
  public final String getTitle() {
    String str = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
    // A stored first name fills the personalised title; an empty or missing one (the preference
    // defaults to "") selects the generic title.
    return !TextUtils.isEmpty(str) ? this.activity.getString(R.string.recommended_for_you_user_title, new Object[] { str }) : this.activity.getString(R.string.recommended_for_you_title);
  }
  
  @Override
  public final String getSubtitle() {
    return this.activity.getString(R.string.recommended_for_you_subtitle);
  }
  
  @Override
  public final int getProfileImageResId() {
    return R.drawable.ic_user_placeholder_round;
  }
  
  @Override
  public final String getTrackingName() {
    return "Recommended for you - ML";
  }
  
  @Override
  public final View.OnClickListener getProfileClickListener(ImageView paramImageView) {
    return new com.stripe.android.view.a_2(this, paramImageView, 23);
  }
  
  @Override
  public final Uri getProfileImageUri() {
    // Returns null when there is no current user, the image id is empty, or withDefaultScheme
    // yields an empty string.
    User user = BackendUserStore.currentUser();
    if (user != null && !TextUtils.isEmpty(user.getImage_id())) {
      String str = UrlUtils.withDefaultScheme(user.getImage_id());
      if (!TextUtils.isEmpty(str))
        return Uri.parse(str); 
    } 
    return null;
  }
  
  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
    ElbeVikBinder.ElbeVikHolder elbeVikHolder = (ElbeVikBinder.ElbeVikHolder)paramViewHolder;
    // The item at paramInt is the VintageListAdapter2 delivered by onLoadError.
    VintageListAdapter2 vintageListAdapter2 = (VintageListAdapter2)getItem(paramInt);
    elbeVikHolder.recyclerView.setAdapter(vintageListAdapter2);
  }
  
  public static final int DEFAULT_POSITION = 0;
  
  /**
   * Used for strings, the fragment manager and the adapter's context.
   */
  public final FragmentActivity activity;
}

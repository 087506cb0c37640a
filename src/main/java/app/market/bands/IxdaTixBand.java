/*
 * A market band that offers one subscription club and loads it in the background. onLoadError
 * gates the load on a saved position, a remote flag and the shop country, then fetches the club
 * list. It caches the first club's id, its default bottle count and the user's subscribed flag in
 * wine-list preferences. It then delivers that club only when the user has no matching
 * non-inactive subscription. createViewHolder wires each banner card to an IxdaTixVideoListener,
 * which stores its player in the shared mediaPlayer field, and bindViewHolder fills the texts from
 * the delivered club.
 */
package app.market.bands;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.checkout2.IxdaTixHelper;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.misc.ActionClickListener;
import app.misc.FirebaseHelper;
import retrofit2.Response;
import app.profile.ClickHandler;
import app.tasks.LoadCallback;
import app.misc.CountryRepository;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class IxdaTixBand extends BaseBandAdapter {
  /**
   * Written only by onLoadError, which sets it to true at the start of every call.
   */
  public boolean loading ;
  
  public final FragmentActivity activity;
  
  /**
   * Holds the banner video's player: IxdaTixVideoListener creates it when the surface appears, and
   * releases and nulls it when the surface goes away.
   */
  public MediaPlayer mediaPlayer;
  
  public IxdaTixBand(EnumBinderAdapter paramEnumBinderAdapter, FragmentActivity paramFragmentActivity) {
    super(paramEnumBinderAdapter);
    this.activity = paramFragmentActivity;
  }
  
  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
    // Binds item 0 whatever paramInt is; that item is the IxdaTix that onLoadError passed to
    // deliverResult, so the cast relies on it.
    IxdaTixHolder ixdaTixHolder = (IxdaTixHolder)paramViewHolder;
    IxdaTix ixdaTix = (IxdaTix)getItem(0);
    IxdaTixHelper.updateDiscountViews(ixdaTix, ixdaTixHolder.discountText, ixdaTixHolder.shippingIncludedText);
    IxdaTixHelper.setSendBoxText(ixdaTixHolder.deliveryAndSkipText, R.string.six_bottles_every_six_weeks_skip_cancel, ixdaTix);
  }
  
  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup paramViewGroup) {
    IxdaTixHolder ixdaTixHolder = new IxdaTixHolder(inflateCard(R.layout.wine_club_banner, paramViewGroup));
    // The listener gets both the band and the holder so it can store the player on the band and
    // read the context from the card.
    ixdaTixHolder.videoView.setSurfaceTextureListener(new IxdaTixVideoListener(this, ixdaTixHolder));
    ixdaTixHolder.learnMoreView.setOnClickListener(new ClickHandler(this, 17));
    ixdaTixHolder.previewFirstBox.setVisibility(View.VISIBLE);
    ixdaTixHolder.previewFirstBox.setOnClickListener(new ActionClickListener(this, 14));
    return ixdaTixHolder;
  }
  
  @Override
  public final AnalyticsSource getBandType() {
    return AnalyticsSource.WINE_CLUB_BANNER;
  }

  @Override
  public final synchronized void onLoadError(LoadCallback paramLoadCallback) throws IOException {
    this.loading = true;
    // Loads only when the saved band position is above 0, the remote flag wine_club_entry_points
    // is exactly 1, and the country has the shop (clubs come with it). Any other case falls through to onError.
    if (this.analytics.getIntPref("wine_club_position", 0).intValue() > 0 && FirebaseHelper.getInstance().getLongConfig("wine_club_entry_points") == 1L && CountryRepository.isShopCountry()) {
      Response apiResponse2 = AccountSession.getInstance().getApi().getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).execute();
      if (apiResponse2.isSuccessful()) {
        List<IxdaTix> list1 = (List)apiResponse2.body();
        if (list1 != null && !list1.isEmpty()) {
          // Only the first club in the list is offered; the cache below describes that club.
          IxdaTix ixdaTix = list1.get(0);
          CoreApplication.instance.getWineListPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", ixdaTix.id).apply();
          // Each preference is written through its own editor and apply(), so every key is saved
          // even if a later request fails.
          CoreApplication.instance.getWineListPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixHelper.getDefaultBottleCount(ixdaTix)).apply();
          Response apiResponse = AccountSession.getInstance().getApi().getIxdaTixUserSubscriptions().execute();
          if (apiResponse.isSuccessful()) {
            List<IxdaTixSubscription> list = (List)apiResponse.body();
            // The subscribed flag is cached before the banner decision and is stored whether or
            // not the banner is shown.
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixHelper.hasActiveSubscription(list)).apply();
            // The banner is only shown when the user has no non-inactive subscription to this club
            boolean bool1 = false;
            if (list != null && !list.isEmpty()) {
              Iterator<IxdaTixSubscription> iterator = list.iterator();
              while (iterator.hasNext()) {
                IxdaTixSubscription ixdaTixSubscription = iterator.next();
                // Matches subscriptions by club id; the break below stops at the first match, so
                // later subscriptions to the same club are never checked.
                if (ixdaTix.id == ixdaTixSubscription.ixdaTixId) {
                  Response apiResponse1 = AccountSession.getInstance().getApi().getSubscriptionInfo(ixdaTix.id, ixdaTixSubscription.id).execute();
                  if (apiResponse1.isSuccessful()) {
                    IxdaTixSubscriptionInfo subscriptionInfo = (IxdaTixSubscriptionInfo)apiResponse1.body();
                    // Example: status INACTIVE gives false and the banner shows; any other status
                    // gives true and the load ends in onError. If the info request fails, the
                    // value stays false and the banner still shows.
                    bool1 = !SubscriptionStatus.INACTIVE.equals(subscriptionInfo.status);
                  }
                  break;
                }
              }
            }
            if (!bool1) {
              // The show event and the signup-discount tracking fire only on this path, just
              // before the club is delivered.
              Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Wine club banner", "Club ID", Long.valueOf(ixdaTix.id));
              IxdaTixHelper.trackSignupDiscount(ixdaTix);
              paramLoadCallback.deliverResult(ixdaTix);
              return;
            } 
          }
        } else {
          // A null or empty club list removes all three cached keys. A failed club request leaves
          // them untouched.
          SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
          editor.remove("AVAILABLE_WINE_CLUB_ID").apply();
          editor.remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
          editor.remove("WINE_CLUB_SUBSCRIBED").apply();
        } 
      } 
    } 
    // Reached in every case that does not deliver: a failed gate, a failed request, an empty list
    // or an existing subscription.
    paramLoadCallback.onError();
  }

  public static final int DEFAULT_POSITION = 0;

  @Override
  public final String getTrackingName() {
    return "Wine club banner";
  }

  /**
   * Caches the banner card's views, looked up by id once per inflated card.
   */
  public static final class IxdaTixHolder extends RecyclerView.ViewHolder {
    public final TextView deliveryAndSkipText;
    
    public final View learnMoreView;
    
    public final View previewFirstBox;
    
    public final TextView discountText;
    
    public final TextView shippingIncludedText;
    
    public final TextureView videoView;
    
    public IxdaTixHolder(View param1View) {
      super(param1View);
      this.videoView = (TextureView)param1View.findViewById(R.id.video);
      this.learnMoreView = param1View.findViewById(R.id.learn_more);
      this.previewFirstBox = param1View.findViewById(R.id.preview_first_box);
      this.discountText = (TextView)param1View.findViewById(R.id.discount_text);
      this.shippingIncludedText = (TextView)param1View.findViewById(R.id.shipping_included_text);
      this.deliveryAndSkipText = (TextView)param1View.findViewById(R.id.delivery_and_skip_text);
    }
  }
  
}

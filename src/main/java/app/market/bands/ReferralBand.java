/*
 * A referral banner band. It loads only when the remote value referral_program is positive and the
 * account country is not "se". It delivers an empty placeholder object, because binding reads no
 * item. Binding formats the banner message with the remote referral_percent_friend value, and
 * createViewHolder wires the action button and tracks a show event.
 */
package app.market.bands;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.browse.ClickDispatcher;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.misc.FirebaseHelper;
import app.tasks.LoadCallback;
import com.soltator.elbevik.R;

import java.io.IOException;

public final class ReferralBand extends BaseBandAdapter {
  /**
   * Written only by onLoadError, which sets it to true at the start of every call.
   */
  public boolean loading;
  
  public final Activity activity;

  public static final int DEFAULT_POSITION = 0;
  
  public ReferralBand(EnumBinderAdapter paramEnumBinderAdapter, Activity paramActivity) {
    super(paramEnumBinderAdapter);
    this.activity = paramActivity;
  }
  
  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
    ReferralHolder referralHolder = (ReferralHolder)paramViewHolder;
    // Any exception from reading the remote value or formatting the string is swallowed, and the
    // text keeps whatever the layout set.
    try {
      TextView textView = referralHolder.messageText;
      Activity activity = this.activity;
      int i = R.string.refer_a_friend_banner_message;
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = Long.valueOf(FirebaseHelper.getInstance().getLongConfig("referral_percent_friend"));
      textView.setText(activity.getString(i, arrayOfObject));
    } catch (Exception exception) {}
  }
  
  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup paramViewGroup) {
    ReferralHolder referralHolder = new ReferralHolder(inflateCard(R.layout.binder_referral_banner, paramViewGroup));
    referralHolder.actionButton.setOnClickListener(new ClickDispatcher(this, 9));
    // The show event is tracked on each holder creation, with the band's saved position.
    Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Referral program", "Position of the band", Integer.valueOf(getSavedPosition()));
    return referralHolder;
  }
  
  @Override
  public final AnalyticsSource getBandType() {
    return AnalyticsSource.REFERRAL_BANNER;
  }
  
  @Override
  public final void onLoadError(LoadCallback paramLoadCallback) throws IOException {
    this.loading = true;
    // Example: referral_program 1 with country "us" delivers the banner; a value of 0, or the
    // country "se", calls onError.
    if (FirebaseHelper.getInstance().getLongConfig("referral_program") > 0L && !"se".equals(AccountSession.getCountryCode())) {
      paramLoadCallback.deliverResult(new Object());
    } else {
      paramLoadCallback.onError();
    } 
  }
  
  @Override
  public final String getTrackingName() {
    return "Referral program";
  }
  
  /**
   * Holds the message text and action button looked up from the inflated card.
   */
  public static final class ReferralHolder extends RecyclerView.ViewHolder {
    public Button actionButton;
    
    public TextView messageText;
    
    public ReferralHolder(View param1View) {
      super(param1View);
      this.messageText = (TextView)this.itemView.findViewById(R.id.message);
      this.actionButton = (Button)this.itemView.findViewById(R.id.action);
    }
  }

}

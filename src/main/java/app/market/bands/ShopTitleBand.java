/*
 * A static shop title card. It always loads by delivering a placeholder object, so it never calls
 * onError. When the card sits at adapter position 0, binding gives it a top padding of 48dp for US
 * accounts and 24dp for others; at any other position the padding is 0.
 */
package app.market.bands;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.tasks.LoadCallback;
import com.soltator.elbevik.R;
import com.soltator.views.Util;

import java.io.IOException;

public final class ShopTitleBand extends BaseBandAdapter {
  public ShopTitleBand(EnumBinderAdapter paramEnumBinderAdapter) {
    super(paramEnumBinderAdapter);
  }

  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
      ShopTitleHolder shopTitleHolder = (ShopTitleHolder)paramViewHolder;
      // Example: position 0 with country "US" (matched case-insensitively) gets 48dp of top
      // padding, position 0 elsewhere gets 24dp, and position 3 gets 0. Left, right and bottom
      // padding are always reset to 0.
      shopTitleHolder.itemView.setPadding(0, (shopTitleHolder.getAdapterPosition() == 0) ? Util.dpToPx(shopTitleHolder.itemView.getContext(), "us".equalsIgnoreCase(AccountSession.getCountryCode()) ? 48 : 24) : 0, 0, 0);
  }
  
  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup paramViewGroup) {
    return new ShopTitleHolder(inflateCard(R.layout.shop_title, paramViewGroup));
  }
  
  @Override
  public final AnalyticsSource getBandType() {
    return AnalyticsSource.SHOP_TITLE;
  }

  @Override
  public final synchronized void onLoadError(LoadCallback paramLoadCallback) throws IOException {
    paramLoadCallback.deliverResult(new Object());
  }
  
  @Override
  public final String getTrackingName() {
    // The band reports no tracking name.
    return null;
  }
  
  /**
   * A non-static inner class, so each holder keeps a reference to its band; it caches no views.
   */
  public final class ShopTitleHolder extends RecyclerView.ViewHolder {
    public ShopTitleHolder(View itemView) {
      super(itemView);
    }
  }
}

/*
 * Gathers the arguments for the quantity picker bottom sheet in public fields.
 * launchQuantityPicker then packs them into an Intent and starts QuantityPickerBottomSheetActivity
 * from the given activity. Callers set the fields after construction and before launching. Object
 * fields go into the Intent only when non-null, while the two vintage ids and the two flags are
 * always sent.
 */
package app.misc;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.analytics.AnalyticsSource;

public final class QuantityPickerLauncher {
   public FragmentActivity activity;
   public CheckoutPriceBackend checkoutPrice;
   public CartBackend cartBackend;
   public CartItemBackend cartItemBackend;
   public String sourceString;
   public String userLabel;
   public Integer bottleCount;
   public Long merchantId;
   /** The bottle size and price the picker was opened for (its checkout price carries both). */
   public Long bottleTypeId;
   public Long priceId;
   public long vintageId;
   public long requestedVintageId;
   public boolean showChange;
   public boolean hideCheckout;
   public AnalyticsSource merchandizingBandViewType;
   public TrackingSource fromScreen;
   /** The opening screen's arguments, handed on to the picker. */
   public android.os.Bundle extras;

   public QuantityPickerLauncher(final FragmentActivity fragmentActivity) {
      // Only the activity is set here; every other field starts as null, 0 or false until a caller
      // assigns it.
      this.activity = fragmentActivity;
   }

   public final void launchQuantityPicker() {
      Intent i = new Intent(this.activity, QuantityPickerBottomSheetActivity.class);
      // The screen's arguments go first, so the picker's own keys below win.
      if (this.extras != null) {
         i.putExtras(this.extras);
      }
      if (this.sourceString != null) {
         i.putExtra("source_string", this.sourceString);
      }
      if (this.userLabel != null) {
         i.putExtra("user_label", this.userLabel);
      }
      if (this.fromScreen != null) {
         i.putExtra("from_screen", this.fromScreen);
      }
      // Both ids are sent even when never set, so the picker always receives a long, 0 for an
      // unassigned id.
      i.putExtra("vintage_id", this.vintageId);
      i.putExtra("requested_vintage_id", this.requestedVintageId);
      if (this.checkoutPrice != null) {
         i.putExtra("checkout_price", this.checkoutPrice);
      }
      if (this.merchantId != null) {
         i.putExtra("merchant", this.merchantId);
      }
      if (this.bottleCount != null) {
         i.putExtra("bottle_count", this.bottleCount);
      }
      if (this.cartBackend != null) {
         i.putExtra("ARG_CART_BACKEND", this.cartBackend);
      }
      if (this.cartItemBackend != null) {
         i.putExtra("cart_item_backend", this.cartItemBackend);
      }
      if (this.merchandizingBandViewType != null) {
         i.putExtra("merchandizing_band_view_type", this.merchandizingBandViewType);
      }
      // Both flags default to false and are always written, so no value for these keys taken from
      // extras survives.
      i.putExtra("show_change", this.showChange);
      i.putExtra("hide_checkout", this.hideCheckout);
      this.activity.startActivity(i);
   }
}

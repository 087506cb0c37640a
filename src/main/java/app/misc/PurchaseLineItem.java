/*
 * Adapts one purchased item to the price calculator's line-item view, reporting it as valid, not
 * refundable and without a discount.
 */
package app.misc;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.math.BigDecimal;
import java.util.Currency;

public final class PurchaseLineItem implements CartActions.PriceCalculator.PriceLineItem {
   public final PurchaseItem item;
   public final boolean taxIncluded;
   public final Currency currency;

   public PurchaseLineItem(PurchaseItem item, boolean taxIncluded, Currency currency) {
      this.item = item;
      this.taxIncluded = taxIncluded;
      this.currency = currency;
   }

   public boolean isValid() {
      return true;
   }

   public boolean isRefundable() {
      return false;
   }

   public int getItemCount() {
      // The item count comes from bottleCount, while the untaxed total below multiplies by
      // unit_count instead.
      return this.item.bottleCount;
   }

   public VintageBackend getVintage() {
      return this.item.vintage;
   }

   public BigDecimal getTotalAmount() {
      // With tax included, the stored total is used as is. Otherwise the total is unit price times
      // unit count, for example 12.50 × 3 = 37.50.
      return this.taxIncluded?this.item.total_amount:this.item.unit_price.multiply(BigDecimal.valueOf(this.item.unit_count));
   }

   public BigDecimal getDiscountAmount() {
      return null;
   }

   public Currency getCurrency() {
      return this.currency;
   }
}

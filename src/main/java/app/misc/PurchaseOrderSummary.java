/*
 * Presents a placed purchase order to the price calculator as a price summary. Amounts are read
 * straight from the order's fields, and optional ones pass through PriceCalculator.amountOrZero
 * before any arithmetic. Each item is wrapped on demand in a PurchaseLineItem that shares the
 * order's tax flag and currency. Cart, receipt, full order, reference, extra fee, credit,
 * adjustment and note return null. The order is always reported as valid, not a gift and not
 * cancelled.
 */
package app.misc;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;
import java.util.Currency;

public final class PurchaseOrderSummary implements CartActions.PriceCalculator.PriceSummary {
   public final PurchaseOrder order;
   public final CartActions.PriceCalculator calculator;

   public PurchaseOrderSummary(CartActions.PriceCalculator calculator, PurchaseOrder order) {
      this.calculator = calculator;
      this.order = order;
   }

   public boolean isValid() {
      return true;
   }

   public boolean isGift() {
      return false;
   }

   public boolean isCancelled() {
      return false;
   }

   public Long getReceiptId() {
      return null;
   }

   public boolean isMerchantActive() {
      // The merchant counts as active only when it is present, not hidden, and its status equals
      // 3.
      return this.order.merchant != null && !this.order.merchant.hidden && this.order.merchant.getStatus() == 3;
   }

   public CartBackend getCart() {
      return null;
   }

   public String getReference() {
      return null;
   }

   public PurchaseOrder getOrder() {
      return this.order;
   }

   public PurchaseOrderFull getFullOrder() {
      return null;
   }

   public Currency getCurrency() {
      return this.order.currency_code;
   }

   public Long getMerchantId() {
      return this.order.merchant != null?Long.valueOf(this.order.merchant.getId()):null;
   }

   public String getMerchantName() {
      return this.order.merchant != null && !TextUtils.isEmpty(this.order.merchant.getName())?this.order.merchant.getName():null;
   }

   public String getMerchantDescription() {
      return this.order.merchant != null && !TextUtils.isEmpty(this.order.merchant.getDescription())?this.order.merchant.getDescription():null;
   }

   public Uri getMerchantImageUri() {
      return this.order.merchant != null && this.order.merchant.image != null && this.order.merchant.image.variations != null?this.order.merchant.image.variations.medium_square:null;
   }

   public boolean hasItems() {
      return this.order.items != null && !this.order.items.isEmpty();
   }

   public int getItemCount() {
      // Unlike hasItems, this reads items.size() directly, so it needs a non-null items list.
      return this.order.items.size();
   }

   public CartActions.PriceCalculator.PriceLineItem getItem(int position) {
      // A new line item is built on each call, carrying the order's tax-included flag and
      // currency.
      return new PurchaseLineItem((PurchaseItem)this.order.items.get(position), this.order.items_tax_included, this.order.currency_code);
   }

   public BigDecimal getItemsTotal() {
      return this.order.items_total_sum;
   }

   public BigDecimal getDiscountTotal() {
      // For tax-included items, the coupon tax is added to the coupon sum (for example 5.00 + 1.00
      // = 6.00) before order_discount is added. Otherwise only the coupon sum and the order
      // discount count.
      BigDecimal priceDiscount = this.order.items_tax_included?CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.coupon_discount_sum).add(CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.coupon_discount_tax)):CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.coupon_discount_sum);
      return priceDiscount.add(CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.order_discount));
   }

   public BigDecimal getShippingCost() {
      // For tax-included shipping, the shipping tax is added to the shipping sum. Otherwise
      // items_shipping_sum is returned unchanged, without passing through amountOrZero.
      return this.order.shipping_tax_included?CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.items_shipping_sum).add(CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.shipping_tax)):this.order.items_shipping_sum;
   }

   public BigDecimal getExtraFee() {
      return null;
   }

   public BigDecimal getTaxTotal() {
      // Items tax plus shipping tax, minus the coupon discount tax, for example 8.00 + 1.50 − 1.00
      // = 8.50.
      return CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.items_tax_sum).add(CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.shipping_tax)).subtract(CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.coupon_discount_tax));
   }

   public BigDecimal getCredit() {
      return null;
   }

   public BigDecimal getAdjustment() {
      return null;
   }

   public boolean hasDiscount() {
      // True if any of the three discount amounts is above zero when compared as doubles.
      return CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.coupon_discount_sum).doubleValue() > 0.0D || CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.coupon_discount_tax).doubleValue() > 0.0D || CartActions.PriceCalculator.amountOrZero(this.calculator, this.order.order_discount).doubleValue() > 0.0D;
   }

   public boolean isItemsTaxIncluded() {
      return this.order.items_tax_included;
   }

   public String getShippingZip() {
      // This and the next two getters return null when the order has no shipping or its shipping
      // has no address.
      return this.order.shipping != null && this.order.shipping.address != null?this.order.shipping.address.zip:null;
   }

   public String getShippingState() {
      return this.order.shipping != null && this.order.shipping.address != null?this.order.shipping.address.state:null;
   }

   public String getShippingCountry() {
      return this.order.shipping != null && this.order.shipping.address != null?this.order.shipping.address.country:null;
   }

   public String getNote() {
      return null;
   }
}

/*
 * Presents a cart, optionally with its full purchase order, through the PriceSummary interface of
 * the cart price calculator. Most values come straight from the CartBackend. The discount and tax
 * amounts come from the order's numeric fields when an order is present, and line items are built
 * from the order's items. The merchant getters turn a missing merchant or empty text into null.
 */
package app.misc;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.math.BigDecimal;
import java.util.Currency;

public final class CartSummaryAdapter implements CartActions.PriceCalculator.PriceSummary {

    public final CartBackend cart;
    public final PurchaseOrderFull order;
    public final CartActions.PriceCalculator provider;

    public CartSummaryAdapter(CartActions.PriceCalculator provider, CartBackend cart, PurchaseOrderFull order) {
        this.provider = provider;
        this.cart = cart;
        this.order = order;
    }

    @Override
    public PurchaseOrderFull getPurchaseOrderFull() {
        return order;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        // No plain PurchaseOrder is held, so this is always null; the full order is exposed
        // through getPurchaseOrderFull.
        return null;
    }

    @Override
    public CartBackend getCart() {
        return cart;
    }

    @Override
    public Long getId() {
        return cart.id;
    }

    @Override
    public CartActions.PriceCalculator.PriceLineItem getItem(int index) {
        // Needs a non-null order. Each call wraps the order item at that index in a new
        // PurchaseLineItem, passing the shared tax-included flag and the order's currency code.
        return new PurchaseLineItem(order.items.get(index), isItemsTaxIncluded(), order.currency_code);
    }

    @Override
    public BigDecimal getDiscountAmount() {
        BigDecimal discountAmount;
        // When tax is included and an order exists, the coupon tax is added: a coupon_discount_sum
        // of 10.0 and a coupon_discount_tax of 2.0 give 12.0, while without included tax 10.0 is
        // returned. With no order, both branches use the cart coupon's subtotal amount.
        if (isItemsTaxIncluded()) {
            discountAmount = order != null ? BigDecimal.valueOf(order.coupon_discount_sum + order.coupon_discount_tax)
                    : cart.coupon_discount.subtotal_amount;
        } else {
            discountAmount = order != null ? BigDecimal.valueOf(order.coupon_discount_sum) :
                    cart.coupon_discount.subtotal_amount;
        }
        return discountAmount;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return cart.total_amount;
    }

    @Override
    public BigDecimal getSubtotalAmount() {
        return cart.subtotal_amount;
    }

    @Override
    public BigDecimal getShippingAmount() {
        return cart.shipping_amount;
    }

    @Override
    public BigDecimal getCouponShippingAmount() {
        return cart.coupon_discount.shipping_amount;
    }

    @Override
    public BigDecimal getTaxAmount() {
        BigDecimal taxAmount;
        // The order's figures are combined before conversion; for example, items tax 5.0 plus
        // shipping tax 1.0 minus coupon tax 2.0 gives 4.0. Without an order, the cart's tax amount
        // is used.
        if (order != null) {
            taxAmount = BigDecimal.valueOf(order.items_tax_sum + order.shipping_tax - order.coupon_discount_tax);
        } else {
            taxAmount =  cart.tax_amount;
        }
        return taxAmount;
    }

    @Override
    public BigDecimal getIcePackAmount() {
        // There are three outcomes: null when no ice pack is chosen, zero when one is chosen but
        // the cart has no amount, and the amount itself otherwise.
        return cart.ice_pack ? cart.ice_pack_amount != null ? cart.ice_pack_amount : BigDecimal.ZERO : null;
    }

    @Override
    public Currency getCurrency() {
        return cart.currency;
    }

    @Override
    public String getShippingZip() {
        return cart.shipping_zip;
    }

    @Override
    public String getShippingState() {
        return cart.shipping_state;
    }

    @Override
    public String getShippingCountry() {
        return cart.shipping_country;
    }

    @Override
    public Long getMerchantId() {
        return cart.merchant != null ? cart.merchant.getId() : null;
    }

    @Override
    public String getMerchantName() {
        // Empty names, and likewise empty descriptions below, are reported as null, so callers
        // need to test only for null.
        return cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName()) ? cart.merchant.getName() : null;
    }

    @Override
    public String getMerchantDescription() {
        return cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getDescription()) ? cart.merchant
                .getDescription() : null;
    }

    @Override
    public Uri getMerchantImage() {
        Uri merchantImage = null;
        MerchantBackend merchant = cart.merchant;
        if (merchant != null
                && merchant.image != null
                && merchant.image.variations != null) {
            merchantImage = merchant.image.variations.medium_square;
        }
        return merchantImage;
    }

    @Override
    public boolean hasItems() {
        // Reads the order's items, so it needs a non-null order, unlike getItemCount, which counts
        // the cart's items.
        return order.items != null && !order.items.isEmpty();
    }

    @Override
    public boolean isValid() {
        return cart.valid;
    }

    @Override
    public boolean isCheckoutAllowed() {
        // Checkout needs a merchant that is not hidden and that CartManager.hasActiveMerchant
        // accepts for this cart.
        return cart.merchant != null && !cart.merchant.hidden && CartManager.hasActiveMerchant(cart);
    }

    @Override
    public boolean isItemsTaxIncluded() {
        // && binds tighter than ||, so this is true when either the cart or the order flags tax as
        // included, each checked for null first.
        return cart != null && cart.items_tax_included || order != null && order.items_tax_included;
    }

    @Override
    public boolean isTaxEstimate() {
        return cart.is_tax_estimate;
    }

    @Override
    public boolean hasCouponDiscount() {
        return cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code);
    }

    @Override
    public String getInvalidMessage() {
        return cart.invalid_message;
    }

    @Override
    public String getShippingMessage() {
        return cart.shipping_message;
    }

    @Override
    public boolean isDeliverable() {
        return CartActions.isDeliverable(cart);
    }

    @Override
    public int getItemCount() {
        return cart.items != null ? cart.items.size() : 0;
    }
}

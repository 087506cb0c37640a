package app.misc;

import android.net.Uri;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * The sums of a cart or an order as the price summary shows them.
 */
public final class CartActions {
    private CartActions() {
    }

    /** Whether the cart has somewhere to go: a shipping country or a pickup point. */
    public static boolean isDeliverable(CartBackend cart) {
        return cart != null && (cart.shipping_country != null || cart.pickup_location_id != null);
    }

    /** Shows the price summary of a cart or an order. */
    public interface PriceCalculator {
        /** The amount, or zero when there is none. */
        static BigDecimal amountOrZero(PriceCalculator calculator, BigDecimal amount) {
            return amount != null ? amount : BigDecimal.ZERO;
        }

        /** A line of the summary: a wine with its bottles and amounts. */
        interface PriceLineItem {
            boolean isValid();

            boolean isRefundable();

            int getItemCount();

            VintageBackend getVintage();

            BigDecimal getTotalAmount();

            BigDecimal getDiscountAmount();

            Currency getCurrency();
        }

        /**
         * The sums of a cart or an order. A cart's summary and an order's name some sums
         * differently; each name hands on to the other, and each summary gives one of them.
         */
        interface PriceSummary {
            boolean isValid();

            CartBackend getCart();

            Currency getCurrency();

            Long getMerchantId();

            String getMerchantName();

            String getMerchantDescription();

            boolean hasItems();

            int getItemCount();

            PriceLineItem getItem(int index);

            boolean isItemsTaxIncluded();

            String getShippingZip();

            String getShippingState();

            String getShippingCountry();

            default PurchaseOrderFull getPurchaseOrderFull() {
                return getFullOrder();
            }

            default PurchaseOrderFull getFullOrder() {
                return getPurchaseOrderFull();
            }

            default PurchaseOrder getPurchaseOrder() {
                return getOrder();
            }

            default PurchaseOrder getOrder() {
                return getPurchaseOrder();
            }

            default Uri getMerchantImage() {
                return getMerchantImageUri();
            }

            default Uri getMerchantImageUri() {
                return getMerchantImage();
            }

            default BigDecimal getSubtotalAmount() {
                return getItemsTotal();
            }

            default BigDecimal getItemsTotal() {
                return getSubtotalAmount();
            }

            default BigDecimal getDiscountAmount() {
                return getDiscountTotal();
            }

            default BigDecimal getDiscountTotal() {
                return getDiscountAmount();
            }

            default BigDecimal getShippingAmount() {
                return getShippingCost();
            }

            default BigDecimal getShippingCost() {
                return getShippingAmount();
            }

            default BigDecimal getTaxAmount() {
                return getTaxTotal();
            }

            default BigDecimal getTaxTotal() {
                return getTaxAmount();
            }

            default boolean hasCouponDiscount() {
                return hasDiscount();
            }

            default boolean hasDiscount() {
                return hasCouponDiscount();
            }

            /** Items less discount, plus shipping and, where not included, taxes. */
            default BigDecimal getTotalAmount() {
                BigDecimal total = PriceCalculator.amountOrZero(null, getSubtotalAmount())
                        .subtract(PriceCalculator.amountOrZero(null, getDiscountAmount()))
                        .add(PriceCalculator.amountOrZero(null, getShippingAmount()));
                return isItemsTaxIncluded() ? total : total.add(PriceCalculator.amountOrZero(null, getTaxAmount()));
            }

            default Long getId() {
                return null;
            }

            default BigDecimal getCouponShippingAmount() {
                return null;
            }

            default BigDecimal getIcePackAmount() {
                return null;
            }

            default boolean isCheckoutAllowed() {
                return false;
            }

            default boolean isTaxEstimate() {
                return false;
            }

            default String getInvalidMessage() {
                return null;
            }

            default String getShippingMessage() {
                return null;
            }

            default boolean isDeliverable() {
                return true;
            }
        }
    }
}

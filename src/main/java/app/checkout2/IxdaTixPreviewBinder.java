/*
 * Fills the wine club preview panel from a priced mixed case and the club options. It copies each
 * case line into a new OrderSummaryAdapter, writes the welcome-offer, shipping, tax and total
 * views, and finally attaches the adapter to the mixed_case_content list. Prices, tax and shipping
 * come from the case, while the offer percentage, offer currency and bottle count come from the
 * options.
 */
package app.checkout2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.FancyPriceView;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import app.ixdatix.OrderSummaryAdapter;
import compat.ColorResources;

public final class IxdaTixPreviewBinder {
    /**
     * Fills the wine club preview and makes the root visible. Both mixedCaseWithCosts and
     * ixdaTixOptions must not be null.
     */
    public static void bindPreview(MixedCaseWithCosts mixedCaseWithCosts, View root, IxdaTixOptions ixdaTixOptions) {
        root.setVisibility(View.VISIBLE);

        // The adapter is filled before it is set on the RecyclerView at the end, so it is attached
        // already holding every line. Null contents leave it empty.
        OrderSummaryAdapter adapter = new OrderSummaryAdapter();
        if (mixedCaseWithCosts.contents != null) {
            for (MixedContent mixedContent : mixedCaseWithCosts.contents) {
                // Each content needs a non-null item, vintage and price, or this line throws.
                String name = mixedContent.item.vintage.getName();
                int quantity = mixedContent.quantity;
                float amount = mixedContent.item.price.amount;
                Currency currency = mixedContent.item.price.currency;
                synchronized (adapter) {
                    adapter.items.add(new OrderSummaryAdapter.OrderLine(name, quantity, amount, currency));
                }
            }
        }

        Group welcomeOfferGroup = root.findViewById(R.id.welcome_offer_group);
        TextView welcomeOffer = root.findViewById(R.id.welcome_offer);
        FancyPriceView welcomeOfferAmount = root.findViewById(R.id.welcome_offer_amount);
        FancyPriceView shippingPrice = root.findViewById(R.id.shipping_price);
        TextView tax = root.findViewById(R.id.tax);
        FancyPriceView taxPrice = root.findViewById(R.id.tax_price);
        FancyPriceView totalPrice = root.findViewById(R.id.total_price);
        TextView total = root.findViewById(R.id.total);

        // Strings and colours are looked up through the total view's context. Every id looked up
        // above must exist under root, or the later calls throw NullPointerException.
        Context context = total.getContext();

        BigDecimal discount = BigDecimal.ZERO;
        if (ixdaTixOptions.discountAmount != null && ixdaTixOptions.discountAmount.compareTo(discount) > 0) {
            // The discount amount is not applied to the preview.
        }

        // Only a positive percentage is kept. Null, zero or a negative value leaves 0, which later
        // selects the plain welcome-offer text.
        int discountPercent = 0;
        if (ixdaTixOptions.discountPercentage != null && ixdaTixOptions.discountPercentage > 0) {
            discountPercent = ixdaTixOptions.discountPercentage;
        }

        BigDecimal shippingCostToUse = BigDecimal.ZERO;
        if (ixdaTixOptions.shippingCost != null && ixdaTixOptions.shippingCost.compareTo(BigDecimal.ZERO) > 0) {
            shippingCostToUse = ixdaTixOptions.shippingCost;
        }

        // Falls back to the currency of the wine club options.
        Currency currencyCode = null;
        if (currencyCode == null) {
            currencyCode = ixdaTixOptions.currencyCode;
        }

        // The offer row shows only for a positive case discount; otherwise the whole group is
        // hidden. For example, a discount of 5 with a 10 percent option shows the negative amount
        // beside the percent text.
        if (mixedCaseWithCosts.discount != null && mixedCaseWithCosts.discount.compareTo(BigDecimal.ZERO) > 0) {
            String discountString = com.facebook.e_2.i(mixedCaseWithCosts.discount.floatValue(), currencyCode);
            welcomeOfferAmount.setText(context.getString(R.string.negative_discount_amount, discountString));

            if (discountPercent > 0) {
                welcomeOffer.setText(context.getString(R.string.welcome_offer_percent, discountPercent));
            } else {
                welcomeOffer.setText(R.string.welcome_offer);
            }
            welcomeOfferGroup.setVisibility(View.VISIBLE);

        } else {
            welcomeOfferGroup.setVisibility(View.GONE);
        }

        // Zero, negative or missing shipping shows a word instead of a price. It reads "included"
        // when the case currency code equals the US locale's (USD), and "free" otherwise,
        // including when the currency is null.
        if (mixedCaseWithCosts.shippingCost == null || mixedCaseWithCosts.shippingCost.compareTo(BigDecimal.ZERO) <= 0) {
            shippingPrice.setText(mixedCaseWithCosts.currencyCode != null && Currency.getInstance(Locale.US).getCurrencyCode().equals(mixedCaseWithCosts.currencyCode.getCurrencyCode()) ? R.string.included : R.string.free);
            shippingPrice.setTextColor(ColorResources.Impl.getColor(context, R.color.cash_bold));
        } else {
            shippingPrice.setPrice(mixedCaseWithCosts.shippingCost, mixedCaseWithCosts.currencyCode);
            shippingPrice.setTextColor(ColorResources.Impl.getColor(context, R.color.smoke_light));
        }

        // The label only says whether tax is estimated, separately from whether tax is included.
        tax.setText(mixedCaseWithCosts.isTaxEstimate() ? R.string.shopping_cart_tax_estimated : R.string.shopping_cart_tax);
        // Tax that is not included in prices is shown as an amount, with a null total appearing as
        // zero. Included tax shows the word instead, in the highlight colour.
        if (!mixedCaseWithCosts.includesTax) {
            taxPrice.setPrice(mixedCaseWithCosts.taxTotal == null ? BigDecimal.ZERO : mixedCaseWithCosts.taxTotal, mixedCaseWithCosts.currencyCode, true);
            taxPrice.setTextColor(ColorResources.Impl.getColor(context, R.color.smoke_light));
        } else {
            taxPrice.setText(R.string.included);
            taxPrice.setTextColor(ColorResources.Impl.getColor(context, R.color.cash_bold));
        }

        totalPrice.setPrice(mixedCaseWithCosts.totalPrice, mixedCaseWithCosts.currencyCode);
        // The bottle count in the total label comes from the options, not from summing line
        // quantities.
        total.setText(context.getResources().getString(R.string.wine_club_preview_total, ixdaTixOptions.bottleCount));

        ((RecyclerView) root.findViewById(R.id.mixed_case_content)).setAdapter(adapter);
    }
}

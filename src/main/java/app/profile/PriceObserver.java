/*
 * Observes a quantity picker sheet's price data and load state. Mode 0 picks the checkout price
 * the sheet will use, then either dismisses the sheet when no price is set or loads the subtotal
 * for that price's id and enables add-to-cart. Any other mode hides the loading group once loading
 * is no longer RUNNING.
 */
package app.profile;

import android.os.Handler;

import androidx.lifecycle.Observer;

import app.misc.MerchantSaver;
import app.misc.PriceAvailabilityHelper;
import app.state.LoadState;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class PriceObserver implements Observer<Object> {
    public final int mode;
    public final com.soltator.fragments.QuantityPickerBottomSheet fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                com.soltator.fragments.QuantityPickerBottomSheet quantityPickerBottomSheet = this.fragment;
                MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability = (MerchantCheckoutPricesAndAvailability) obj;
                MerchantWithCheckoutPrices selected = null;
                // A null result or a null merchant list leaves checkoutPriceBackend unchanged, so
                // a price set earlier still counts in the null check below.
                if (merchantCheckoutPricesAndAvailability != null && merchantCheckoutPricesAndAvailability.merchants_with_prices != null) {
                    // For any source other than "WE results", the first merchant with a non-empty
                    // price list wins, and its first price is used.
                    if (!"WE results".equals(quantityPickerBottomSheet.sourceString)) {
                        Iterator<MerchantWithCheckoutPrices> it2 = merchantCheckoutPricesAndAvailability.merchants_with_prices.iterator();
                        while (it2.hasNext()) {
                            MerchantWithCheckoutPrices next = it2.next();
                            ArrayList<CheckoutPriceBackend> arrayList = next.prices;
                            if (arrayList != null && !arrayList.isEmpty()) {
                                selected = next;
                                break;
                            }
                        }
                        if (selected != null) {
                            quantityPickerBottomSheet.checkoutPriceBackend = selected.prices.get(0);
                            // A merchantId that is already set is kept; only an unset one takes
                            // the chosen merchant's id, and the chosen merchant is saved either
                            // way.
                            if (quantityPickerBottomSheet.merchantId == null) {
                                quantityPickerBottomSheet.merchantId = selected.merchant.getId();
                            }
                            MerchantSaver.saveMerchant(selected.merchant);
                        }
                    } else {
                        // For "WE results", the lowest amount among merchants whose status is 3 is
                        // chosen, starting from a placeholder with a very large amount. For
                        // example, prices 12.5 and 9.0 yield 9.0, and because the comparison is
                        // strict, the first of two equal amounts is kept. When no price qualifies,
                        // the placeholder object itself is stored.
                        Handler handler = PriceAvailabilityHelper.mainHandler;
                        CheckoutPriceBackend checkoutPriceBackend = new CheckoutPriceBackend();
                        checkoutPriceBackend.amount = 2.14748365E9f;
                        for (MerchantWithCheckoutPrices next2 : merchantCheckoutPricesAndAvailability.merchants_with_prices) {
                            if (next2.merchant.getStatus() == 3) {
                                ArrayList<CheckoutPriceBackend> arrayList2 = next2.prices;
                                if (!(arrayList2 == null || arrayList2.isEmpty())) {
                                    for (CheckoutPriceBackend next3 : next2.prices) {
                                        if (next3.amount < checkoutPriceBackend.amount) {
                                            checkoutPriceBackend = next3;
                                        }
                                    }
                                }
                            }
                        }
                        quantityPickerBottomSheet.checkoutPriceBackend = checkoutPriceBackend;
                    }
                }
                // No price after selection closes the sheet; otherwise the subtotal is requested
                // for the chosen price id.
                if (quantityPickerBottomSheet.checkoutPriceBackend == null) {
                    quantityPickerBottomSheet.dismiss();
                    return;
                }
                quantityPickerBottomSheet.loadSubtotal(quantityPickerBottomSheet.checkoutPriceBackend.id);
                quantityPickerBottomSheet.binding.addToCart.setEnabled(true);
                return;
            default:
                com.soltator.fragments.QuantityPickerBottomSheet quantityPickerBottomSheet2 = this.fragment;
                LoadState loadState = (LoadState) obj;
                Objects.requireNonNull(quantityPickerBottomSheet2);
                // Any state other than RUNNING, FAILED included, hides the loading group (8 is
                // View.GONE); RUNNING leaves it as it is.
                if (!LoadState.RUNNING.equals(loadState)) {
                    quantityPickerBottomSheet2.binding.loadingGroup.setVisibility(8);
                    return;
                }
                return;
        }
    }

    public PriceObserver(com.soltator.fragments.QuantityPickerBottomSheet quantityPickerBottomSheet, int i9) {
        this.mode = i9;
        this.fragment = quantityPickerBottomSheet;
    }
}

/*
 * Static helpers for the IxdaTix option screens. collectDiscounts folds every option into a
 * DiscountSummary holding the largest amount, the largest percentage, the first currency found and
 * whether every option ships free. updateDiscountViews and trackSignupDiscount turn that summary
 * into labels and an analytics value. fetchSubscriptionForClub and fetchSubscriptionInfo make
 * blocking REST calls and return null on failure; the first also stores in preferences whether any
 * subscription is active. setupPriceSelectors fills two RecyclerViews with the sorted options and,
 * after the first layout, sizes a selection marker through setAnimatedMarkerPosition.
 * acquisitionSource is static state that trackSignupDiscount reports.
 */
package app.checkout2;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import retrofit2.Response;
import app.http.AccountSession;
import app.analytics.event.Analytics;
import app.viewholders.ProfileViewHolderFactory;
import app.sorting.ClubComparator;
import app.ixdatix.IxdaTixOptionsAdapter;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class IxdaTixHelper {
    /**
     * Stays ORGANIC until setAcquisitionSource replaces it, and it is shared by every later
     * trackSignupDiscount call.
     */
    public static AcquisitionSource acquisitionSource = AcquisitionSource.ORGANIC;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ClubComparator sortComparator = ClubComparator.INSTANCE;

    public interface Listener {
    }

    public interface PriceSelectedListener {
        void onPriceSelected(int num);
    }

    /**
     * Animates view's translationX over 500 ms so that its left edge lines up with the adapter
     * item at position, shifted by offset. Nothing happens when that item has no view holder, for
     * example when it is off screen or not yet laid out.
     */
    public static void slideTo(RecyclerView recyclerView, View view, int position, int offset) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return;
        }
        int[] location = new int[2];
        viewHolder.itemView.getLocationOnScreen(location);
        int[] parent = new int[2];
        ((View) view.getParent()).getLocationOnScreen(parent);
        // The item's x within the view's parent plus offset, minus the view's left, becomes
        // translationX. For example, x 300, offset -20 and left 40 give 240.
        final int targetX = location[0] - parent[0] + offset;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", targetX - view.getLeft());
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(500L);
        animator.start();
    }

    /**
     * Sets textView to a discount label and textView2 to a shipping label, and hides each one when
     * it has nothing to show. A percentage takes priority over an amount. The "exact" strings are
     * used when every non-null option passes IxdaTixDiscountPercentFilter or
     * IxdaTixDiscountAmountFilter built from the first option; otherwise the "up to" strings are
     * used. For example, options with 10% and 20% that do not all match give the up-to text with
     * 20.
     */
    public static void updateDiscountViews(IxdaTix ixdaTix, TextView textView, TextView textView2) {
        boolean percentAllMatch;
        boolean amountAllMatch;
        DiscountSummary summary = collectDiscounts(ixdaTix);
        List<IxdaTixOptions> list = ixdaTix.options;
        if (list != null && !list.isEmpty()) {
            IxdaTixOptions firstOption = ixdaTix.options.get(0);
            percentAllMatch = ixdaTix.options.stream().filter(Objects::nonNull)
                    .allMatch(new IxdaTixDiscountPercentFilter(firstOption, 0));
            amountAllMatch = ixdaTix.options.stream().filter(Objects::nonNull)
                    .allMatch(new IxdaTixDiscountAmountFilter(firstOption, 0));
        } else {
            // With no options the summary keeps zero amount and zero percent, so the discount
            // label is hidden whatever these flags say.
            percentAllMatch = false;
            amountAllMatch = false;
        }
        if (summary.maxDiscountPercent > 0) {
            textView.setText(textView.getResources().getString(percentAllMatch ? R.string.exact_discount_percent : R.string.up_to_discount_percent, Integer.valueOf(summary.maxDiscountPercent)));
            // 0 and 8 are the values of View.VISIBLE and View.GONE.
            textView.setVisibility(0);
        } else if (summary.maxDiscount.compareTo(BigDecimal.ZERO) > 0) {
            String formatted = com.facebook.e_2.i(summary.maxDiscount.floatValue(), summary.currency);
            textView.setText(textView.getResources().getString(amountAllMatch ? R.string.exact_discount : R.string.up_to_discount, formatted));
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
        // shippingIncluded stays true when the option list is empty or absent, so the shipping
        // label is shown in that case too.
        if (summary.shippingIncluded) {
            textView2.setVisibility(0);
            textView2.setText(getShippingLabelRes());
        } else {
            textView2.setVisibility(8);
        }
    }

    /**
     * Never returns null. A null IxdaTix or a null option list yields the defaults: zero amount,
     * zero percent, no currency and shipping included.
     */
    public static DiscountSummary collectDiscounts(IxdaTix ixdaTix) {
        DiscountSummary discountSummary = new DiscountSummary();
        if (ixdaTix != null && ixdaTix.options != null) {
            for (IxdaTixOptions ixdaTixOptions : ixdaTix.options) {
                accumulateDiscount(ixdaTixOptions, discountSummary);
            }
        }
        return discountSummary;
    }

    /**
     * Folds one option, which must be non-null, into the running summary. Maxima are kept by
     * comparison, so option order matters only for currency, which comes from the first option
     * that has one. shippingIncluded turns false once any option has a positive shipping cost and
     * never turns back; for example, costs 0, null and 4.99 end with false.
     */
    public static void accumulateDiscount(IxdaTixOptions ixdaTixOptions, DiscountSummary discountSummary) {
        BigDecimal bigDecimal = ixdaTixOptions.discountAmount;
        // compareTo keeps only strictly larger amounts, so 5.00 does not replace an earlier 5.0.
        if (bigDecimal != null && bigDecimal.compareTo(discountSummary.maxDiscount) > 0) {
            discountSummary.maxDiscount = ixdaTixOptions.discountAmount;
        }
        Integer num = ixdaTixOptions.discountPercentage;
        if (num != null && num.intValue() > discountSummary.maxDiscountPercent) {
            discountSummary.maxDiscountPercent = ixdaTixOptions.discountPercentage.intValue();
        }
        if (discountSummary.shippingIncluded) {
            BigDecimal shippingCost = ixdaTixOptions.shippingCost;
            if (shippingCost != null && shippingCost.compareTo(BigDecimal.ZERO) > 0) {
                discountSummary.shippingIncluded = false;
            }
        }
        if (discountSummary.currency == null) {
            Currency currency = ixdaTixOptions.currencyCode;
            if (currency != null) {
                discountSummary.currency = currency;
            }
        }
    }

    /**
     * Uses the second option's bottle count, falling back to 6 when there are fewer than two
     * options. ixdaTix must be non-null.
     */
    public static int getDefaultBottleCount(IxdaTix ixdaTix) {
        List<IxdaTixOptions> list = ixdaTix.options;
        if (list != null && list.size() >= 2) {
            return ixdaTix.options.get(1).bottleCount;
        }
        return 6;
    }

    /**
     * Returns the index of the first option whose price equals the selected option's price
     * numerically; compareTo makes 9.90 match 9.9. Returns -1 when the option list, the info, the
     * selected option or its price is missing, or when nothing matches. ixdaTix must be non-null,
     * and each option's price must be non-null.
     */
    public static int indexOfSelectedOption(IxdaTix ixdaTix, IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo) {
        IxdaTixOptions selectedOption;
        List<IxdaTixOptions> list = ixdaTix.options;
        if (list == null || ixdaTixSubscriptionInfo == null || (selectedOption = ixdaTixSubscriptionInfo.selectedOption) == null || selectedOption.price == null) {
            return -1;
        }
        for (IxdaTixOptions option : list) {
            if (option.price.compareTo(ixdaTixSubscriptionInfo.selectedOption.price) == 0) {
                return ixdaTix.options.indexOf(option);
            }
        }
        return -1;
    }

    /**
     * Blocking call, so it must run off the main thread. Returns the body of a successful
     * response, which may itself be null. Returns null for an error status or an IOException.
     */
    public static IxdaTixSubscriptionInfo fetchSubscriptionInfo(long clubId, long subscriptionId) {
        try {
            Response<IxdaTixSubscriptionInfo> response = AccountSession.getInstance().getRestInterface().getSubscriptionInfo(clubId, subscriptionId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
        } catch (IOException unused) {
        }
        return null;
    }

    /**
     * Makes up to two blocking calls to find the user's subscription to this club and load its
     * details. Only the first subscription whose ixdaTixId equals ixdaTix.id is used. Returns null
     * on an error status, an IOException, an empty list or when no subscription matches.
     */
    public static IxdaTixSubscriptionInfo fetchSubscriptionForClub(IxdaTix ixdaTix) {
        try {
            Response<List<IxdaTixSubscription>> response = AccountSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().execute();
            if (response.isSuccessful()) {
                List<IxdaTixSubscription> list = response.body();
                // The flag is written on every successful response before the club lookup. A null
                // or empty list stores false.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", hasActiveSubscription(list)).apply();
                if (list == null || list.isEmpty()) {
                    return null;
                }
                for (IxdaTixSubscription ixdaTixSubscription : list) {
                    if (ixdaTix.id == ixdaTixSubscription.ixdaTixId) {
                        return fetchSubscriptionInfo(ixdaTixSubscription.ixdaTixId, ixdaTixSubscription.id);
                    }
                }
                return null;
            }
        } catch (IOException unused) {
        }
        return null;
    }

    /**
     * True if at least one subscription has ACTIVE status; null and empty lists give false. equals
     * is called on ACTIVE, so a null status does not throw.
     */
    public static boolean hasActiveSubscription(List<IxdaTixSubscription> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator<IxdaTixSubscription> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (SubscriptionStatus.ACTIVE.equals(iterator.next().status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides textView when there are no options. Otherwise it shows the view and fills string
     * resource i with the first option's bottle count and send interval. With no interval, the
     * view is shown with whatever text it already had.
     */
    public static void setSendBoxText(TextView textView, int i, IxdaTix ixdaTix) {
        if (ixdaTix == null || ixdaTix.options == null || ixdaTix.options.isEmpty()) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
            IxdaTixOptions ixdaTixOptions = ixdaTix.options.get(0);
            if (ixdaTixOptions.sendBoxInterval != null) {
                textView.setText(textView.getContext().getResources().getString(i, Integer.valueOf(ixdaTixOptions.bottleCount), ixdaTixOptions.sendBoxInterval));
            }
        }
    }

    /**
     * Sorts list in place with ClubComparator, so the caller's list changes and i is read as a
     * position in the sorted order. The plain adapter fills one row. The second adapter, with
     * selectedPosition set to i, fills the selected row, and its ScrollHolderCallback shares
     * atomicInteger with the marker sizing.
     */
    public static void setupPriceSelectors(ViewGroup viewGroup, final List<IxdaTixOptions> list, final int i, PriceSelectedListener priceSelectedListener) {
        final AtomicInteger atomicInteger = new AtomicInteger();
        final RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(R.id.maximum_price_recycler_view);
        final RecyclerView selectedRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.selected_maximum_price_recycler_view);
        final View selectedMarker = viewGroup.findViewById(R.id.selected_max_price);
        final View selectedUnderline = viewGroup.findViewById(R.id.selected_max_price_underline);
        Collections.sort(list, sortComparator);
        recyclerView.setAdapter(new IxdaTixOptionsAdapter(list));
        IxdaTixOptionsAdapter ixdaTixOptionsAdapter = new IxdaTixOptionsAdapter(list,
                new ScrollHolderCallback(priceSelectedListener, recyclerView, selectedMarker, atomicInteger));
        int previousPosition = ixdaTixOptionsAdapter.selectedPosition;
        // Both the old and the new position are notified so that each row rebinds with its
        // selection state.
        if (i != previousPosition) {
            ixdaTixOptionsAdapter.selectedPosition = i;
            ixdaTixOptionsAdapter.notifyItemChanged(previousPosition);
            ixdaTixOptionsAdapter.notifyItemChanged(i);
        }
        selectedRecyclerView.setAdapter(ixdaTixOptionsAdapter);
        // Sizing the marker needs measured item views, so it waits for the first global layout and
        // then removes the listener so it runs only once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                IxdaTixHelper.setAnimatedMarkerPosition(list, i, atomicInteger, recyclerView, selectedMarker, selectedUnderline, 0);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Sizes the marker view to 1.3 times an item's width and 1.15 times the list's height. view2's
     * height becomes half of the extra height. For example, list height 200 and item width 100
     * give a 130 by 230 marker, a view2 height of 15 and atomicInteger set to -15, the shift that
     * centers the wider marker over an item. Position 1 is the item measured, so the list needs at
     * least two items.
     */
    public static void setAnimatedMarkerPosition(List<IxdaTixOptions> list, int i, AtomicInteger atomicInteger, RecyclerView recyclerView, View view, View view2, int attempt) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(1);
        final int height = (int) (recyclerView.getHeight() * 1.15d);
        if (viewHolder == null) {
            // Retry a few times until the item is laid out
            if (attempt < 5) {
                // Each retry is posted 500 ms later on the list's own message queue.
                recyclerView.postDelayed(new ScrollRetryRunnable(list, i, atomicInteger, recyclerView, view, view2, attempt), 500L);
            }
            return;
        }
        final int width = (int) (viewHolder.itemView.getWidth() * 1.3d);
        atomicInteger.set((viewHolder.itemView.getWidth() - width) / 2);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
        layoutParams2.height = (height - recyclerView.getHeight()) / 2;
        view2.setLayoutParams(layoutParams2);
        // For any selected position other than 1, moving the marker is handed to DeferredRunnable
        // and posted so that it runs after the current pass.
        if (i != 1) {
            recyclerView.post(new DeferredRunnable(recyclerView, view, i, atomicInteger, 0));
        }
    }

    /**
     * Reports the best discount as text for analytics. A percentage is used when any option has
     * one; otherwise a currency code followed by the amount, with USD when no currency is known;
     * otherwise "none". ixdaTix must be non-null because its id is sent.
     */
    public static void trackSignupDiscount(IxdaTix ixdaTix) {
        DiscountSummary summary = collectDiscounts(ixdaTix);
        String str;
        if (summary.maxDiscountPercent > 0) {
            str = ProfileViewHolderFactory.buildString(new StringBuilder(), summary.maxDiscountPercent, "%");
        } else if (summary.maxDiscount.compareTo(BigDecimal.ZERO) > 0) {
            // The pattern groups thousands, keeps at most two decimals and drops trailing zeros,
            // so 1234.5 becomes 1,234.5 and 5.00 becomes 5. The separators follow the default
            // locale.
            NumberFormat decimalFormat = new DecimalFormat("###,###,###,###.##");
            StringBuilder sb = new StringBuilder();
            Currency currency = summary.currency;
            str = sb.append(currency != null ? currency.getCurrencyCode() : "USD").append(decimalFormat.format(summary.maxDiscount.floatValue())).toString();
        } else {
            str = "none";
        }
        // The source name is lowercased with the default locale.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_DISCOUNT, "Club ID", ixdaTix.id, "Type", "Signup", "Discount value", str, "Acquisition source", acquisitionSource.toString().toLowerCase());
    }

    /**
     * Only the country code "us" gets the shipping-included wording. Any other code, or null, gets
     * free-shipping, because equals is called on the literal.
     */
    public static int getShippingLabelRes() {
        return "us".equals(AccountSession.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping;
    }

    public static void setAcquisitionSource(String str) {
        acquisitionSource = AcquisitionSource.getEnum(str);
    }

    /**
     * Mutable accumulator filled by accumulateDiscount. Until an option says otherwise, the
     * constructor's defaults mean no discount, no currency and shipping included.
     */
    public static final class DiscountSummary {
        public Currency currency;
        public BigDecimal maxDiscount;
        public int maxDiscountPercent;
        public boolean shippingIncluded;

        public DiscountSummary() {
            this.maxDiscount = BigDecimal.ZERO;
            this.maxDiscountPercent = 0;
            this.currency = null;
            this.shippingIncluded = true;
        }
    }
}

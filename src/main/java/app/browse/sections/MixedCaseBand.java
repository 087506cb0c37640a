/*
 * Offers a mixed case matching the one wine in a single-item cart, shown as a banner band. execute
 * looks up that wine's style in the local database, asks the server for the user's mixed cases for
 * that style and price, and keeps the first case returned; any missing piece ends in reportError
 * instead. bindViewHolder then fills the banner from the kept case, logs its impression once and
 * wires a click listener for it. Both the database lookup and the request block the calling
 * thread.
 */
package app.browse.sections;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.analytics.event.Analytics.AnalyticsEvent;
import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.market.BaseBinder;
import app.market.section.MixedCaseUtils;
import app.market.section.WineCaseUi;
import app.tasks.ResultListener;
import app.ui.CampaignActionClickListener;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.TextUtils;
import com.soltator.views.databinding.MixedCaseBannerBinderBinding;

import holders.MixedCaseBannerViewHolder;

import java.io.IOException;

import app.locale.LocaleProvider;

import retrofit2.Response;

public final class MixedCaseBand extends BaseBinder {
    public CartBackend cart;
    public MixedCaseUtils bannerTracker = new MixedCaseUtils();
    /**
     * First case from the last successful execute; it stays null when no case was found, and
     * bindViewHolder then leaves the banner unfilled.
     */
    public MixedCase mixedCase;
    /**
     * Set once execute finishes by either path, whether or not a case was found; an IOException
     * from the request leaves it untouched.
     */
    public boolean loaded;
    /**
     * True only when execute found a case and reported success.
     */
    public boolean hasMixedCase;

    public MixedCaseBand(BinderAdapter binderAdapter, FragmentActivity activity, CartBackend cart) {
        super(binderAdapter);

        this.activity = activity;
        this.cart = cart;
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final RecyclerView.ViewHolder viewHolder = new MixedCaseBannerViewHolder(
                MixedCaseBannerBinderBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false)
        );
        return viewHolder;
    }

    @Override public final void execute(ResultListener listener) throws IOException {
        attachCallback(listener);
        // Only a cart with exactly one item qualifies; a cart of two items, an empty cart or a
        // null item list goes straight to reportError.
        if (cart != null && cart.items != null && cart.items.size() == 1) {
            final CartItemBackend cartItembackend = cart.items.get(0);
            if (cartItembackend != null && cartItembackend.vintage != null && cartItembackend.vintage.wine != null) {
                // The style id comes from the locally stored wine, so a wine missing from the
                // database or lacking a style ends the attempt.
                final Wine wine = AppDatabaseHelper.getWineDao().load(cartItembackend.vintage.wine.getId());
                if (wine != null && wine.getStyle_id() != null) {
                    Response<MixedCases> response = AccountSession.getInstance().getRestInterface().getUserMixedCases(
                            CoreApplication.getCurrentUserId(),
                            wine.getStyle_id(),
                            null,
                            cartItembackend.price_id,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            AccountSession.getCountryCode(),
                            AccountSession.getStateCode()
                    ).execute();
                    if (response.isSuccessful()) {
                        final MixedCases mixedCases = response.body();
                        // A successful reply with no usable first case falls through to the error
                        // path, just as a failed reply does.
                        final MixedCase mixedCase = MixedCaseUtils.getFirstCase(mixedCases);
                        if (mixedCase != null) {
                            this.mixedCase = mixedCase;
                            loaded = true;
                            hasMixedCase = true;
                            reportSuccess();
                            return;
                        }
                    }
                }
            }
        }
        loaded = true;
        reportError();
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MixedCaseBannerViewHolder holder = (MixedCaseBannerViewHolder) viewHolder;
        if (mixedCase != null && !mixedCase.contents.isEmpty()) {
            // The banner impression is logged only once
            if (!bannerTracker.bannerShown) {
                Analytics.getInstance().log(AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_upselling");
                // Each band instance has its own bannerTracker, so the once-only rule holds per
                // band, not across bands.
                bannerTracker.bannerShown = true;
            }
            final MixedCaseItem item = mixedCase.contents.get(0).item;
            if (item != null) {
                final PriceAvailabilityResponse.Price price = item.price;
                if (price != null) {
                    // Shows the case's total price, formatted with the currency of the first
                    // item's price in the current locale; with no first item or no price, the
                    // price text is left as it was.
                    holder.binding.price.setText(TextUtils.avgPriceFormatter(mixedCase.totalPrice, price.currency, LocaleProvider.getInstance().getLocale()));
                }
            }
            holder.binding.mixedCaseView.setBottles(WineCaseUi.buildBottleImages(mixedCase));
            holder.itemView.setOnClickListener(new CampaignActionClickListener("mixed_case_upselling", activity, mixedCase, 5));
        }
    }
}

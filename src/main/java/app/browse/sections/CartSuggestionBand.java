/*
 * Supplies the data request and the display resources for a cart-suggestion band built on
 * UpsellBand. The constructor passes the common arguments to the base class and keeps the vintage
 * ids. fetchExploreResult sends those ids in one blocking explore call, together with the merchant
 * id, the resolved currency and the stored state preference.
 */
package app.browse.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.http.AccountSession;
import app.misc.CurrencyResolver;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * Upsell band that suggests wines for the cart. The explore query is limited to vintageIds and to
 * the market in merchantId.
 */
public final class CartSuggestionBand extends UpsellBand {
    /**
     * Holds the caller's list by reference, so later changes to that list show up in the next
     * fetch.
     */
    public final List<Long> vintageIds;

    public CartSuggestionBand(
            UpsellBand.ExcludedWineSource upsellBandSource,
            BinderAdapter binderAdapter,
            FragmentActivity activity,
            FragmentManager fragmentManager,
            long marketId,
            List<Long> vintageIds
    ) {
        super(upsellBandSource, binderAdapter, activity, fragmentManager, marketId);
        // logTag is a static field of UpsellBand, so constructing this band replaces the tag for
        // every UpsellBand, including the one BandScrollListener reads.
        UpsellBand.logTag = CartSuggestionBand.class.getSimpleName();
        this.vintageIds = vintageIds;
    }

    /**
     * Runs the request synchronously with execute(), so it blocks the calling thread and throws
     * IOException when the call cannot complete. A non-2xx reply still comes back as a Response
     * for the caller to check. The state argument is null when pref_key_state was never saved.
     */
    @Override public final Response<ExploreResult> fetchExploreResult() throws IOException {
        return AccountSession.getInstance().getRestInterface().exploreUWPP(
                this.vintageIds,
                null,
                null,
                null,
                null,
                null,
                Collections.singletonList(this.merchantId),
                null,
                null,
                null,
                null,
                null,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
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
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                true,
                true,
                null
        ).execute();
    }

    @Override public final int getBadgeIcon() {
        return R.drawable.ic_top_selling_24;
    }

    /**
     * Returns plain text, unlike the title and subtitle getters, which return resource ids.
     */
    @Override public final String getBandTypeLabel() {
        return "Super card a great addition to your cart";
    }

    @Override public final int getSubtitleRes() {
        return R.string.this_wine_was_picked_based_on_other_wine_in_your_cart;
    }

    @Override public final int getTitleRes() {
        return R.string.a_great_addition_to_your_cart;
    }
}

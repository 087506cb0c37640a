/*
 * Upsell super card for a top-rated red that has come on sale at this merchant. It provides only
 * the explore request and the badge, title and subtitle resources; `UpsellBand` picks the first
 * wine not already excluded and builds the card.
 */
package app.browse.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binder.BinderAdapter;
import app.http.AccountSession;
import app.misc.CurrencyResolver;
import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;
import java.util.Collections;

public final class TopRatedRedOnSaleBand extends UpsellBand {
    public TopRatedRedOnSaleBand(UpsellBand.ExcludedWineSource wineListUpselling, BinderAdapter binderAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, long merchantId) {
        super(wineListUpselling, binderAdapter, fragmentActivity, fragmentManager, merchantId);
        // Overwrites the static tag shared by all `UpsellBand` instances.
        UpsellBand.logTag = TopRatedRedOnSaleBand.class.getSimpleName();
    }

    @Override
    public final Response<ExploreResult> fetchExploreResult() throws IOException {
        // Compared with `TopPickUpsellBand`, this request also passes `Boolean.TRUE` in one filter
        // slot. Its second-to-last boolean is false instead of true.
        return AccountSession.getInstance().getRestInterface().exploreUWPP(null, null, null, null, null, null,
                Collections.singletonList(this.merchantId), null, null, null, null, null,
                CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                0, null, null, null, Boolean.TRUE, null, null, false, null, null, null, true, false, null).execute();
    }

    @Override
    public final int getBadgeIcon() {
        return R.drawable.ic_latest_vintage_24;
    }

    @Override
    public final String getBandTypeLabel() {
        return "Super card top rated red on sale";
    }

    @Override
    public final int getSubtitleRes() {
        return R.string.this_wine_has_just_appeared_on_sale_from_this_merchant;
    }

    @Override
    public final int getTitleRes() {
        return R.string.top_rated_red_on_sale;
    }
}

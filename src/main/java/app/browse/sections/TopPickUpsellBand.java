/*
 * Upsell super card that features the merchant's top match for the user's taste. It supplies only
 * the explore request and the display resources; `UpsellBand` does the fetching, the exclusion of
 * already-shown wines and the adapter setup.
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

public final class TopPickUpsellBand extends UpsellBand {
    public TopPickUpsellBand(UpsellBand.ExcludedWineSource wineListUpselling, BinderAdapter binderAdapter, FragmentActivity fragmentActivity, FragmentManager fragmentManager, long merchantId) {
        super(wineListUpselling, binderAdapter, fragmentActivity, fragmentManager, merchantId);
        // `logTag` is static, so this overwrites the tag shared by every `UpsellBand` instance.
        UpsellBand.logTag = TopPickUpsellBand.class.getSimpleName();
    }

    @Override
    public final Response<ExploreResult> fetchExploreResult() throws IOException {
        // Filters only by this merchant, the resolved currency and the saved "pref_key_state"
        // value. The two booleans just before the final null are both true here, while
        // `TopRatedRedOnSaleBand` passes true then false.
        return AccountSession.getInstance().getRestInterface().exploreUWPP(null, null, null, null, null, null,
                Collections.singletonList(this.merchantId), null, null, null, null, null,
                CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                0, null, null, null, null, null, null, false, null, null, null, true, true, null).execute();
    }

    @Override
    public final int getBadgeIcon() {
        return R.drawable.positive_response_20dp;
    }

    @Override
    public final String getBandTypeLabel() {
        // Stored on the adapter as `bandTypeLabel`.
        return "Super card top pick for you";
    }

    @Override
    public final int getSubtitleRes() {
        return R.string.picked_based_on_your_preferences;
    }

    @Override
    public final int getTitleRes() {
        return R.string.top_match_for_your_taste;
    }
}

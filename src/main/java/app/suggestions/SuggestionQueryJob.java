package app.suggestions;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.ArrayList;
import java.util.List;

import app.checkout.state.ClassWrapper;
import app.checkout.state.VintageQuery;
import app.jobs2.BackgroundJob;
import app.misc.CurrencyResolver;
import app.misc.PriceAvailabilityHelper;
import app.misc.VintageHelper;
import retrofit2.Response;

/**
 * Explores the vintages of a grape, style or country (at one merchant, when given) for a search
 * suggestion card. It posts a {@link VintageQuery} with the vintages, or with none when nothing
 * matched; a failed request posts a {@link ClassWrapper}. Both carry the class that asked.
 */
public final class SuggestionQueryJob extends BackgroundJob {
    public final List<Long> grapeIds = new ArrayList<>();
    public final List<Long> styleIds = new ArrayList<>();
    public final List<String> countryCodes = new ArrayList<>();
    public final Long merchantId;
    public final Class type;
    public int offset;
    public int limit = 5;
    /** Counts from 1; each page past the first skips limit more vintages. */
    public int page = 1;
    public boolean loadPrices = true;
    /** Set by the caller; explore answers the same fields either way. */
    public boolean loadDetails = true;

    public SuggestionQueryJob(Grape grape, WineStyle style, Country country, Class type) {
        this(grape, style, country, null, type);
    }

    public SuggestionQueryJob(Grape grape, WineStyle style, Country country, Long merchantId, Class type) {
        super(1, SuggestionQueryJob.class.getSimpleName());
        if (grape != null) {
            grapeIds.add(grape.getId());
        }
        if (style != null) {
            styleIds.add(style.getId());
        }
        if (country != null) {
            countryCodes.add(country.getCode());
        }
        this.merchantId = merchantId;
        this.type = type;
    }

    @Override
    public void execute() throws Throwable {
        Response<ExploreResult> response = getRestInterface().explore(offset + (page - 1) * limit, limit,
                listOrNull(styleIds), null, listOrNull(countryCodes), listOrNull(grapeIds), null, null,
                merchantId == null ? null : java.util.Collections.singletonList(merchantId), null, null, null, null,
                null, null, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                loadPrices, null, null, null, null, null).execute();
        if (!response.isSuccessful() || response.body() == null) {
            publish(new ClassWrapper(type));
            return;
        }
        // Prices that came with the vintages are stored with them.
        List<Vintage> vintages = VintageHelper.toVintages(PriceAvailabilityHelper.buildPriceResult(response.body(), loadPrices).vintages);
        publish(new VintageQuery(styleIds, grapeIds, countryCodes, vintages.isEmpty() ? null : vintages, type));
    }

    @Override
    public void onFailure(int reason, Throwable throwable) {
        publish(new ClassWrapper(type));
    }

    private static <T> List<T> listOrNull(List<T> values) {
        return values.isEmpty() ? null : values;
    }
}

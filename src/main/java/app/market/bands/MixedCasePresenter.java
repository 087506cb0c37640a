/*
 * Loads the band by fetching the user's wine preference profile and choosing one "interested"
 * preference at random. It then requests mixed cases filtered by that preference and delivers the
 * first case, with the preference's name, as the band's item. Binding reads both the item and the
 * preference kept in helper, so a successful load must come before binding. Each rejected reply
 * ends in callback.onError, while IOExceptions from either request propagate.
 */
package app.market.bands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.market.section.MixedCaseUtils;
import app.market.section.WineCaseUi;
import app.tasks.LoadCallback;
import retrofit2.Response;

/**
 * Band of a mixed case put together for one of the user's wine preferences (a style, grape or
 * region, picked at random on each load). "What's in the case" opens the case.
 */
public final class MixedCasePresenter extends BaseBandAdapter<MixedCasePresenter.DataItem, WineCaseUi.MixedCaseViewHolder> {
    public final FragmentActivity activity;
    /** The preference the shown cases were chosen for. */
    public UserWinePreferenceBackend helper;

    /** The band's case and the name of the preference it was chosen for. */
    public static final class DataItem {
        public final MixedCase mixedCase;
        public final String name;

        public DataItem(MixedCase mixedCase, String name) {
            this.mixedCase = mixedCase;
            this.name = name;
        }
    }

    public MixedCasePresenter(EnumBinderAdapter adapter, FragmentActivity activity) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        long userId = CoreApplication.getCurrentUserId();
        Response<WinePreferenceProfileBackend> profile = AccountSession.getInstance().getRestInterface().getWinePreferenceProfile(userId).execute();
        // A failed reply, an empty body or no interested preferences ends the load before any case
        // request is made.
        if (!profile.isSuccessful() || profile.body() == null || profile.body().interested == null || profile.body().interested.isEmpty()) {
            callback.onError();
            return;
        }
        // The list is copied, so shuffling does not reorder the profile body's own list.
        List<UserWinePreferenceBackend> preferences = new ArrayList<>(profile.body().interested);
        Collections.shuffle(preferences);
        // The earlier check guarantees at least one element, so index 0 is a random pick after the
        // shuffle.
        UserWinePreferenceBackend preference = preferences.get(0);
        ObjectTypeId type = preference.objectTypeId;
        List<Long> ids = Collections.singletonList(preference.objectId);
        // The preference id fills one of three filter slots by its kind. A region goes in the
        // region list, a grape in the grape list, and anything else in the single id argument. For
        // example, grape 7 sends null as that argument and [7] as the grape filter.
        Response<MixedCases> response = AccountSession.getInstance().getRestInterface().getUserMixedCases(userId,
                type == ObjectTypeId.REGION || type == ObjectTypeId.GRAPE ? null : preference.objectId, null, null, null, null, null, null, null, null, null, null,
                type == ObjectTypeId.GRAPE ? ids : null, null, type == ObjectTypeId.REGION ? ids : null,
                AccountSession.getCountryCode(), AccountSession.getStateCode()).execute();
        // Without a successful reply or a first case the load fails, and helper keeps any earlier
        // preference.
        MixedCase mixedCase = response.isSuccessful() ? MixedCaseUtils.getFirstCase(response.body()) : null;
        if (mixedCase == null) {
            callback.onError();
            return;
        }
        // Set only once a case is found, just before delivery, so the bound card and its analytics
        // match the delivered item.
        helper = preference;
        callback.deliverResult(new DataItem(mixedCase, WineCaseUi.getPreferenceName(preference)));
    }

    @Override
    public final void bindViewHolder(WineCaseUi.MixedCaseViewHolder holder, int position) {
        DataItem item = getItem(position);
        // Dereferences helper, so it relies on a completed load.
        WineCaseUi.bindCaseView(holder, activity, item.mixedCase, item.name, null, helper, true, helper.objectTypeId);
        // One listener serves both the button and the whole card.
        MixedCaseItemClickListener listener = new MixedCaseItemClickListener(this, holder);
        holder.whatsInCaseButton.setOnClickListener(listener);
        holder.clickableCardView.setOnClickListener(listener);
        // Logs the band's saved position with a key such as "Grape ID" and the preference's object
        // id.
        logBandShown(getSavedPosition(), getTypeLabel(helper.objectTypeId), helper.objectId);
    }

    @Override
    public final WineCaseUi.MixedCaseViewHolder createViewHolder(ViewGroup parent) {
        return new WineCaseUi.MixedCaseViewHolder(inflateCard(R.layout.market_mixed_cases, parent));
    }

    /** The preference's kind as the analytics name it. */
    public final String getTypeName(ObjectTypeId type) {
        // REGION gives "Region" and GRAPE gives "Grape". Any other kind, including null, gives
        // "Regional style".
        return type == ObjectTypeId.REGION ? "Region" : type == ObjectTypeId.GRAPE ? "Grape" : "Regional style";
    }

    /** The analytics key of the preference's object id. */
    public final String getTypeLabel(ObjectTypeId type) {
        // The same three-way split as getTypeName, with anything else giving "Style ID".
        return type == ObjectTypeId.REGION ? "Region ID" : type == ObjectTypeId.GRAPE ? "Grape ID" : "Style ID";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.MIXED_CASES;
    }

    @Override
    public final String getTrackingName() {
        return "Mixed cases";
    }
}

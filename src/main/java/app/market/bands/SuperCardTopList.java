/*
 * Super card titled with the user's region, read from the wine-list preferences, with a subtitle
 * from the same number_one_wine headline resource that SuperCardNumberOneWine uses.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.R;

import java.util.Locale;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.locale.LocaleProvider;

public final class SuperCardTopList extends SuperCardAdapter {
    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SUPER_CARD_TOPLIST;
    }

    @Override
    public final String getTitle() {
        // For "us" the title is the state name from pref_key_state. For any other code it is the
        // country's display name in the default locale, since getDisplayCountry is called with no
        // argument. An empty code yields an empty title.
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        return "us".equals(countryCode) ?
                Address.getStateName(
                        CoreApplication.instance.getWineListPreferences().getString("pref_key_state", ""),
                        activity.getResources()) :
                new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), countryCode).getDisplayCountry();
    }

    @Override
    public final String getSubtitle() {
        return activity.getString(R.string.supercard_headline_number_one_wine);
    }

    public SuperCardTopList(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter, activity);
    }
}

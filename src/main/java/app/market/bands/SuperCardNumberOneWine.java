/*
 * Super card titled with the user's region, read from the wine-list preferences, and given a fixed
 * localized subtitle.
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

public final class SuperCardNumberOneWine extends SuperCardAdapter {
    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.SUPER_CARD_NUMBER_ONE_WINE;
    }

    @Override
    public final String getTitle() {
        // For country "us" the title is the state name looked up from pref_key_state. Any other
        // code goes into a Locale, and getDisplayCountry with no argument names that country in
        // the default display locale, so "de" shows as "Germany" under an English default. An
        // empty code gives an empty title.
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

    public SuperCardNumberOneWine(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter, activity);
    }
}

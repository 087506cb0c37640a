package mn;

import com.soltator.databasemanager.vivinomodels.Country;

/**
 * The host of the country, state and language pickers: each dialog reports its choice here.
 */
public interface DialogSelectionListener {

    void applyHintColor(int styleId);

    void onCountrySelected(Country country);

    void onStateSelected(String selectedState);

    void onLanguageSelected();
}

package app.search2;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.WineStyle;

/**
 * What a search is about (a grape, a regional style or a country, and the merchant whose wines
 * are searched, if any): its explore button opens the matching explore results.
 */
public final class SearchState {
    public final AppCompatActivity activity;
    public Grape grape;
    public WineStyle wineStyle;
    public Country country;
    public Merchant merchant;

    public SearchState(AppCompatActivity activity) {
        this.activity = activity;
    }
}

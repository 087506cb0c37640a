/*
 * Carries a friends list, grape, style and country through a country request and, however the
 * request ends, hands them to the fragment's showSuggestionResults with a null last argument. On
 * success the response body is first stored through CountryRepository and then shown in place of
 * the held country. An unsuccessful response or a transport failure shows the held country
 * unchanged, so the suggestions appear either way.
 */
package app.profile;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

import app.misc.CountryRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CountryFetchCallback implements Callback<CountryBackend> {
  public final SearchAllSoltatorFragment2 fragment;
  public final List friends;
  public final Grape grape;
  public final WineStyle style;
  public final Country country;

  public CountryFetchCallback(
      SearchAllSoltatorFragment2 fragment,
      List friends,
      Grape grape,
      WineStyle style,
      Country country) {
    this.fragment = fragment;
    this.friends = friends;
    this.grape = grape;
    this.style = style;
    this.country = country;
  }

  @Override
  public final void onResponse(Call<CountryBackend> call, Response<CountryBackend> response) {
    if (response.isSuccessful()) {
      CountryBackend result = response.body();

      CountryRepository.saveCountry(result);

      // The fetched backend country takes the held country's place as the fourth argument, and the
      // deepdive slot stays null.
      this.fragment.showSuggestionResults(this.friends, this.grape, this.style, result, null);
    } else {
      this.fragment.showSuggestionResults(this.friends, this.grape, this.style, this.country,
          null);
    }
  }

  @Override
  public final void onFailure(Call<CountryBackend> call, Throwable error) {
    this.fragment.showSuggestionResults(this.friends, this.grape, this.style, this.country,
        null);
  }
}

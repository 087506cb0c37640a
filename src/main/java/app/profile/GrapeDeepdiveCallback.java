/*
 * Hands a held friends list, grape, style and country to the fragment's showSuggestionResults once
 * a grape deepdive request ends, with the deepdive as the last argument. A successful response
 * passes its body. An unsuccessful response or a transport failure passes null, so the held values
 * still show and only the deepdive is missing.
 */
package app.profile;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GrapeDeepdiveCallback implements Callback<GrapeDeepdive> {
  public final SearchAllSoltatorFragment2 fragment;
  public final List friends;
  public final Grape grape;
  public final WineStyle style;
  public final Country country;

  public GrapeDeepdiveCallback(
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
  public final void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
    GrapeDeepdive result;

    if (response.isSuccessful()) {
      result = response.body();
    } else {
      // An HTTP error is treated like onFailure below, with no deepdive.
      result = null;
    }

    this.fragment.showSuggestionResults(this.friends, this.grape, this.style, this.country, result);
  }

  @Override
  public final void onFailure(Call<GrapeDeepdive> call, Throwable error) {
    this.fragment.showSuggestionResults(this.friends, this.grape, this.style, this.country,
        null);
  }
}

package app.profile;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import j10.b_2;
import j10.d_2;
import j10.y_2;

/**
 * Both outcomes call showSuggestionResults exactly once, with the friends, grape, style and
 * country this callback was built with. Only the deepdive varies, and it is null unless
 * response.a() holds.
 */
public final class GrapeDeepdiveCallback implements d_2<GrapeDeepdive> {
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
  public final void d(b_2<GrapeDeepdive> call, y_2<GrapeDeepdive> response) {
    GrapeDeepdive result;

    if (response.a()) {
      result = response.b;
    } else {
      result = null;
    }

    this.fragment.showSuggestionResults(this.friends, this.grape, this.style, this.country, result);
  }

  @Override
  public final void b(b_2<GrapeDeepdive> call, Throwable error) {
    this.fragment.showSuggestionResults(this.friends, this.grape, this.style, this.country,
        null);
  }
}

/*
 * Fills the friends screen's popular-in-country section from a top-users ranking response and
 * counts the request as finished. Each ranked user is saved through BackendUserStore, then the
 * rankings and the country code are set on the controller's filterDelegate, which is told to
 * redraw. Both outcomes end with onRequestFinished, which pairs with the beginLoading made before
 * the request; a finished or missing activity skips everything, that decrement included.
 */
package app.profile;

import app.user.BackendUserStore;
import app.ui.adapters.TasteProfileController;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.restmanager.vivinomodels.UserBackend;
import friends.ui.PopularInCountryAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RankingsCallback implements Callback<Ranks> {
  public final FindFriendsFragment2 fragment;
  /**
   * Holds the country code the rankings were requested for rather than search text; it becomes the
   * section's countryCode.
   */
  public final String query;

  public RankingsCallback(FindFriendsFragment2 fragment, String query) {
    this.fragment = fragment;
    this.query = query;
  }

  @Override
  public final void onFailure(Call<Ranks> call, Throwable error) {
    if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) {
      return;
    }

    FindFriendsFragment2.onRequestFinished(this.fragment);
  }

  @Override
  public final void onResponse(Call<Ranks> call, Response<Ranks> response) {
    if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) {
      return;
    }

    if (response.isSuccessful()) {
      Ranks ranks = response.body();
      if (ranks.getRankings() != null && !ranks.getRankings().isEmpty()) {
        for (Rank rank : ranks.getRankings()) {
          UserBackend user = rank.user;
          if (user != null) {
            BackendUserStore.saveUser(user);
          }
        }

        TasteProfileController controller = this.fragment.friendsAdapter;
        List<Rank> rankings = ranks.getRankings();
        PopularInCountryAdapter section = controller.filterDelegate;
        section.countryCode = query;
        section.ranks = rankings;
        section.notifyDataChanged();

        if (this.fragment.hasLaunchExtra()) {
          this.fragment.friendsAdapter.setFilterVisible(false);
        }
      }
    }

    FindFriendsFragment2.onRequestFinished(this.fragment);
  }
}

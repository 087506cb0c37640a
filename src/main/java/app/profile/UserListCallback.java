/*
 * Appends the featured users from a backend list response to the friends screen's featured-users
 * section. Each user is saved through BackendUserStore, and the stored User objects are added to
 * the section's inner adapter, which is then refreshed along with the section. An empty or
 * unsuccessful body adds nothing, but onRequestFinished still runs to balance the earlier
 * beginLoading; when the activity is gone, nothing runs.
 */
package app.profile;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.user.BackendUserStore;
import friends.ui.FeaturedUsersAdapter;
import app.ui.adapters.TasteProfileController;
import app.ui.adapters.FindFriendsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserListCallback implements Callback<List<UserBackend>> {
  public final FindFriendsFragment2 fragment;

  public UserListCallback(FindFriendsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
    if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) {
      return;
    }

    if (response.isSuccessful() && ((response.body() != null) && !response.body().isEmpty())) {
      List<User> users = new ArrayList<>(response.body().size());

      for (UserBackend u : response.body()) {
        User user = BackendUserStore.saveUser(u);

        users.add(user);
      }

      TasteProfileController controller = this.fragment.friendsAdapter;

      FeaturedUsersAdapter section = controller.footerDelegate;
      FindFriendsAdapter adapter = section.usersAdapter;
      adapter.items.addAll(users);
      adapter.notifyDataSetChanged();
      controller.footerDelegate.notifyDataChanged();

      // A screen opened for one social network hides this section again once it has been filled.
      if (this.fragment.hasLaunchExtra()) {
        this.fragment.friendsAdapter.setFooterVisible(false);
      }
    }

    FindFriendsFragment2.onRequestFinished(this.fragment);
  }

  @Override
  public final void onFailure(Call<List<UserBackend>> call, Throwable error) {
    if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) {
      return;
    }

    FindFriendsFragment2.onRequestFinished(this.fragment);
  }
}

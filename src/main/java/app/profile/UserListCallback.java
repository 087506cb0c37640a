package app.profile;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.user.BackendUserStore;
import friends.ui.FeaturedUsersAdapter;
import app.ui.adapters.TasteProfileController;
import app.ui.adapters.FindFriendsAdapter;
import j10.b_2;
import j10.d_2;
import j10.y_2;

/**
 * Adds featured users to the featured section and ends one pending load in FindFriendsFragment2.
 * Users are appended, so a repeated call adds to the list instead of replacing it.
 */
public final class UserListCallback implements d_2<List<UserBackend>> {
  public final FindFriendsFragment2 fragment;

  public UserListCallback(FindFriendsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void d(b_2<List<UserBackend>> call, y_2<List<UserBackend>> response) {
    if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) {
      return;
    }

    // Only a non-empty list changes the section. The load ends either way, unless the activity is
    // already gone.
    if (response.a() && ((response.b != null) && !response.b.isEmpty())) {
      List<User> users = new ArrayList<>(response.b.size());

      for (UserBackend u : response.b) {
        User user = BackendUserStore.saveUser(u);

        users.add(user);
      }

      TasteProfileController controller = this.fragment.friendsAdapter;

      FeaturedUsersAdapter section = controller.footerDelegate;
      FindFriendsAdapter adapter = section.usersAdapter;
      adapter.items.addAll(users);
      adapter.notifyDataSetChanged();
      controller.footerDelegate.notifyDataChanged();

      // When the screen was opened straight into a network, the footer stays hidden.
      if (this.fragment.hasLaunchExtra()) {
        this.fragment.friendsAdapter.setFooterVisible(false);
      }
    }

    FindFriendsFragment2.onRequestFinished(this.fragment);
  }

  @Override
  public final void b(b_2<List<UserBackend>> call, Throwable error) {
    if ((this.fragment.getActivity() == null) || this.fragment.getActivity().isFinishing()) {
      return;
    }

    FindFriendsFragment2.onRequestFinished(this.fragment);
  }
}

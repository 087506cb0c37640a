/*
 * Reacts to user changes delivered by LiveData for the profile screen. When logged in, it stores
 * the new User on the fragment and rebinds the profile; otherwise it ignores the value and
 * schedules an update.
 */
package app.profile;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserChangeObserver implements Observer {

   public final UserProfileFragment.UserSubscriber holder;

   public final boolean loggedIn;

   public UserChangeObserver(UserProfileFragment.UserSubscriber holder, boolean loggedIn) {
      this.holder = holder;
      this.loggedIn = loggedIn;
   }

   @Override
   public final void onChanged(Object obj) {
      UserProfileFragment.UserSubscriber holder = this.holder;
      boolean loggedIn = this.loggedIn;
      User user = (User) obj;

      // loggedIn is fixed at construction, so a given observer instance always takes the same
      // branch.
      if (loggedIn) {
         UserProfileFragment fragment = holder.fragment;
         fragment.user = user;
         fragment.bindUserProfile();
      } else {
         holder.fragment.scheduleUpdate();
      }
   }
}

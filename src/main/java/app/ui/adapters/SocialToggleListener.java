/*
 * Handles a social-share switch in a ReviewAdapter row. The new state is recorded on the adapter,
 * and then the platform ordinal decides the follow-up: connecting Facebook, checking the Twitter
 * app and login, or checking that Instagram is installed. Flags are set on the
 * ReviewActionsFragment2 that the adapter's viewListener must be. Changes made while the adapter
 * is binding are ignored, so a programmatic setChecked during bind triggers none of these side
 * effects.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;

import app.misc.TwitterSessionUtil;
import app.profile.ReviewActionsFragment2;
import app.profile.TwitterConnectCallback;
import app.util.AppUtils;

import soltator.web.app.R;

public final class SocialToggleListener implements CompoundButton.OnCheckedChangeListener {

  public final ReviewAdapter.SocialViewHolder holder;
  public final ReviewAdapter adapter;

  public SocialToggleListener(ReviewAdapter adapter, ReviewAdapter.SocialViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public void onCheckedChanged(CompoundButton button, boolean checked) {
    ReviewAdapter reviewAdapter = this.adapter;
    ReviewAdapter.SocialViewHolder socialHolder = this.holder;
    if(!reviewAdapter.bindingSocial) {
      // The platform is looked up from the row's current position; a null result ends the handler.
      ReviewAdapter.SocialPlatform platform = reviewAdapter.platformAt(socialHolder.getBindingAdapterPosition());
      if(platform == null) {
        return;
      }

      reviewAdapter.setShared(platform, checked);
      ReviewActionsFragment2 fragment = (ReviewActionsFragment2)reviewAdapter.viewListener;
      // Going by the branches, ordinal 0 is Facebook, 1 Twitter and 2 Instagram; other ordinals
      // are only recorded through setShared.
      int ordinal = platform.ordinal();
      if(ordinal != 0) {
        if(ordinal != 1) {
          if(ordinal == 2) {
            // Turning Instagram on without the app installed reverts the flag on both the fragment
            // and its view model, shows a toast and opens the store page.
            if(checked && !AppUtils.isPackageInstalled(fragment.getActivity(), "com.instagram.android")) {
              fragment.setFlag(ReviewAdapter.SocialPlatform.INSTAGRAM, false);
              CoreApplication.showToastResource(R.string.app_not_installed);
              fragment.openAppStorePage("com.instagram.android");
              fragment.viewModel.setFlag(ReviewAdapter.SocialPlatform.INSTAGRAM, false);
            } else {
              fragment.viewModel.setFlag(ReviewAdapter.SocialPlatform.INSTAGRAM, checked);
            }
          }

          return;
        }

        if(checked) {
          if(AppUtils.isPackageInstalled(fragment.getActivity(), "com.twitter.android")) {
            // A login is started when no Twitter user name is stored or no session exists, yet the
            // flag is set true at once, without waiting for the callback.
            if(TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", (String)null)) || !TwitterSessionUtil.isTwitterLoggedIn()) {
              fragment.shareHelper.login(fragment.getActivity(), new TwitterConnectCallback(fragment));
            }

            fragment.setFlag(ReviewAdapter.SocialPlatform.TWITTER, true);
            return;
          }

          fragment.setFlag(ReviewAdapter.SocialPlatform.TWITTER, false);
          CoreApplication.showToastResource(R.string.app_not_installed);
          fragment.openAppStorePage("com.twitter.android");
          fragment.viewModel.setFlag(ReviewAdapter.SocialPlatform.TWITTER, false);
          return;
        }

        fragment.setFlag(ReviewAdapter.SocialPlatform.TWITTER, checked);
        return;
      }

      if(checked) {
        // The Facebook share item is disabled while connecting, and the profile_modified
        // preference is passed to connectFacebook.
        fragment.setShareItemEnabled(ReviewAdapter.SocialPlatform.FACEBOOK, false);
        fragment.connectFacebook(CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false));
        fragment.setFlag(ReviewAdapter.SocialPlatform.FACEBOOK, checked);
        return;
      }

      // Turning Facebook off only clears the flag.
      fragment.setFlag(ReviewAdapter.SocialPlatform.FACEBOOK, checked);
    }
  }
}

package app.profile;

import app.market.WorthTastingAgainBand;
import app.tasks.ResultListener;

import java.io.IOException;

/**
 * Runs profileStore.execute and, on success, posts notifyDataChanged to the UI thread while the
 * activity is alive. A failure, whether thrown as IOException or reported through onError, leaves
 * the shown data unchanged.
 */
public final class ProfileRefreshRunnable implements Runnable {
  public final WorthTastingAgainBand profileStore;
  public final UserProfileFragment fragment;

  public ProfileRefreshRunnable(
      UserProfileFragment fragment,
      WorthTastingAgainBand profileStore) {
    this.fragment = fragment;
    this.profileStore = profileStore;
  }

  @Override
  public final synchronized void run() {
    try {
      profileStore.execute(new ResultListener() {
        @Override
        public final void onSuccess() {
          if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
          }

          fragment.getActivity().runOnUiThread(profileStore::notifyDataChanged);
        }

        @Override
        public final void onError() {
        }
      });
    } catch (IOException ignored) {
    }
  }
}

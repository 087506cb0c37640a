package app.profile;

import app.market.WishlistBandSection;
import app.tasks.ResultListener;

import java.io.IOException;

/**
 * Runs socialStore.execute and, on success, posts notifyDataChanged to the UI thread while the activity
 * is alive. A failure, whether thrown as IOException or reported through onError, leaves the shown
 * data unchanged.
 */
public final class DataRefreshRunnable implements Runnable {
  public final WishlistBandSection socialStore;
  public final UserProfileFragment fragment;

  public DataRefreshRunnable(UserProfileFragment fragment,
      WishlistBandSection socialStore) {
    this.fragment = fragment;
    this.socialStore = socialStore;
  }

  @Override
  public final synchronized void run() {
    try {
      socialStore.execute(new ResultListener() {
        @Override
        public final void onSuccess() {
          if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
          }

          fragment.getActivity()
              .runOnUiThread(socialStore::notifyDataChanged);
        }

        @Override
        public final void onError() {
        }
      });
    } catch (IOException ignored) {
    }
  }
}

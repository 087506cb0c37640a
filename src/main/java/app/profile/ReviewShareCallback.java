/*
 * Passes a Facebook share result on to the review view model: a successful share calls the
 * callback's onDone. Cancel and error are both ignored, so in those cases the view model callback
 * never hears anything.
 */
package app.profile;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.soltator.viewModels.ReviewViewModel;

/**
 * Callback for sharing reviews.
 */
public final class ReviewShareCallback implements FacebookCallback<Sharer.Result> {
    public final ReviewViewModel.ActionCallback viewModelCallback;
    public ReviewShareCallback(ReviewViewModel.ActionCallback callback) {
        this.viewModelCallback = callback;
    }

    @Override public void onSuccess(Sharer.Result result) {
        viewModelCallback.onDone();
    }

    @Override public void onCancel() {
    }

    @Override public void onError(FacebookException e) { }
}

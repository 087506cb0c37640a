package app.clicks;

import com.twitter.sdk.android.tweetcomposer.a_2;

import app.errors.RequestException;
import app.results.CallbackResult;
import session.BaseCallback;
import app.twitter.models.ProfilePhotoView;

/**
 * Passes the photo request result to the composer. A failed request sets null in place of a photo
 * view.
 */
public final class ProfilePhotoCallback extends BaseCallback<ProfilePhotoView> {
    public final a_2 tweetComposer;

    public ProfilePhotoCallback(a_2 composer) {
        super();
        this.tweetComposer = composer;
    }

    @Override // app.twitter.BaseCallback
    public final void onFailure(RequestException error) {
        this.tweetComposer.a.setProfilePhotoView(null);
    }

    @Override // app.twitter.BaseCallback
    public final void onSuccess(CallbackResult result) {
        // result.data must hold a ProfilePhotoView, or the cast throws.
        this.tweetComposer.a.setProfilePhotoView((ProfilePhotoView) result.data);
    }
}

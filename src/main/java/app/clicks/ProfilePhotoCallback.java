/*
 * Passes the outcome of a profile-photo request to the object held in tweetComposer. On success
 * the loaded ProfilePhotoView is set through setProfilePhotoView; on failure null is set.
 */
package app.clicks;

import com.twitter.sdk.android.tweetcomposer.a_2;

import errors.LoginException;
import results.LoginResult;
import session.BaseCallback;
import app.twitter.models.ProfilePhotoView;

public final class ProfilePhotoCallback extends BaseCallback<ProfilePhotoView> {
    public final a_2 tweetComposer;

    public ProfilePhotoCallback(a_2 composer) {
        super();
        this.tweetComposer = composer;
    }

    @Override // session.BaseCallback
    public final void onFailure(LoginException error) {
        // Setting null replaces any photo view set earlier, so a failed load leaves no photo view
        // in place.
        this.tweetComposer.a.setProfilePhotoView(null);
    }

    @Override // session.BaseCallback
    public final void onSuccess(LoginResult result) {
        // result.value must hold a ProfilePhotoView, or the cast throws.
        this.tweetComposer.a.setProfilePhotoView((ProfilePhotoView) result.value);
    }
}

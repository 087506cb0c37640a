/*
 * Background thread that loads a profile photo for NewProfileActivity from the Twitter account
 * service. run makes a blocking verifyCredentials call, so it must run off the main thread. On
 * success it downloads the image with Picasso's synchronous get and writes it to the activity's
 * profile image file. It then sets the activity's photo-loaded flag and posts a follow-up action
 * to the UI thread. Any IOException in this chain is logged and ends the run.
 */
package app.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.core.services.AccountService;
import com.soltator.activities.NewProfileActivity;

import app.action.DispatchRunnable;
import app.misc.ImageFileUtils;

import java.io.File;
import java.io.IOException;
import com.squareup.picasso.Picasso;
import retrofit2.Response;

public final class ProfileImageLoader extends Thread {
    public static final int KIND = 0;
    public final NewProfileActivity activity;

    public ProfileImageLoader(NewProfileActivity newProfileActivity) {
        this.activity = newProfileActivity;
    }

    @Override
    public final void run() {
        try {
            // Fetches the signed-in Twitter user and stores its profile image as the profile photo once.
            AccountService accountService = el.o_2.d().a().a();
            Response response = accountService.verifyCredentials(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE).execute();
            if (response.isSuccessful()) {
                jl.s_2 user = (jl.s_2) response.body();
                String imageUrl = user.b2;
                // The download is skipped when the activity already has a loaded photo or the user
                // has no image URL.
                if (!this.activity.facebookPhotoLoaded && !TextUtils.isEmpty(imageUrl)) {
                    NewProfileActivity newProfileActivity2 = this.activity;
                    // A camera file path is created only when the activity has no target URI yet,
                    // so an existing one is reused.
                    if (newProfileActivity2.profileImageUri == null) {
                        newProfileActivity2.profileImageUri = Uri.parse(ImageFileUtils.createCameraFile().toString());
                    }
                    ImageFileUtils.compressToFile(Picasso.get().load(user.b2).get(), new File(this.activity.profileImageUri.getPath()));
                    NewProfileActivity newProfileActivity3 = this.activity;
                    newProfileActivity3.facebookPhotoLoaded = true;
                    newProfileActivity3.runOnUiThread(new DispatchRunnable(this, user, 8));
                }
            }
        } catch (IOException e) {
            Log.e("NewProfileActivity", "error loading image");
        }
    }
}

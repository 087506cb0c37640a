// Stand-in for Twitter Kit's tweet composer view (Twitter Kit is not served): the tweet text, its send callbacks (M1) and the author's picture.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.twitter.models.ProfilePhotoView;

public class ComposerView extends LinearLayout {
    public Object M1;
    public ProfilePhotoView profilePhoto;
    final EditText tweetInput;

    public ComposerView(Context context) {
        super(context);
        tweetInput = new EditText(context);
        addView(tweetInput);
    }

    public String getTweetText() {
        return tweetInput.getText().toString();
    }

    public void setProfilePhotoView(ProfilePhotoView photo) {
        profilePhoto = photo;
    }
}

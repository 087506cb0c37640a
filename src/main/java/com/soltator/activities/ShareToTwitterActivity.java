/*
 * Fills an edit box with the tweet text from the intent and keeps a count of characters left as
 * the text changes. The tweet button sends the text through a request whose callback gets this
 * activity. showMessage lets code holding the activity show text to the user.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.misc.MessageUtils;
import app.ui.TweetCallback2;
import app.ui.TweetLengthWatcher;

import soltator.web.app.R;

/**
 * Tweets about the app. The text comes as "tweetmsg" in the "data" bundle and can be edited up to
 * the tweet length; a sent tweet closes the screen.
 */
public class ShareToTwitterActivity extends BaseFragmentActivity {
    public EditText tweetEdit;
    public TextView charactersLeftText;
    /**
     * The tweet length cap, 280 characters.
     */
    public int maxCharacters = 280;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_to_twitter);
        tweetEdit = findViewById(R.id.tweet_edit);
        charactersLeftText = findViewById(R.id.characters_left);
        TweetLengthWatcher lengthWatcher = new TweetLengthWatcher(this);
        tweetEdit.addTextChangedListener(lengthWatcher);
        Bundle data = getIntent().getBundleExtra("data");
        // With no bundle or no "tweetmsg" entry, the box starts empty.
        tweetEdit.setText(data != null ? data.getString("tweetmsg") : null);
        // Sets the count for the text now in the box before the user types anything.
        lengthWatcher.afterTextChanged(tweetEdit.getText());
        findViewById(R.id.tweet_button).setOnClickListener(v -> el.o_2.d().a().d()
                .update(tweetEdit.getText().toString(), null, Boolean.FALSE, null, null, null, Boolean.FALSE, Boolean.FALSE, null)
                .enqueue(new TweetCallback2(this)));
    }

    public void showMessage(String message) {
        MessageUtils.showMessage(this, message);
    }
}

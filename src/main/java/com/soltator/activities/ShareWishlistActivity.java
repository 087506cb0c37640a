/*
 * Shows a Twitter switch and a share button, and on creation asks the server for the current
 * user's wishlist link through a callback that gets this activity. The switch's state is stored as
 * twitter_sharing_button in the wine-list preferences, but it shows as on only while a Twitter
 * user name is stored in the base preferences. Turning it on without a name opens the connect
 * screen instead, and a return from that screen with a name turns sharing on.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.ConnectToTwitterActivity;

import app.ui.WishlistShareCallback;
import soltator.web.app.R;

/**
 * Shares the user's wishlist: fetches its share link and hands it to the apps that share text;
 * the Twitter switch connects the Twitter account so that ratings are shared there too.
 */
public class ShareWishlistActivity extends BaseFragmentActivity {
    public static final int REQUEST_CONNECT_TWITTER = 1;

    public ProgressBar progressBar;
    public CompoundButton twitterSwitch;
    public SharedPreferences settings;
    public SoltatorGoRestInterface api;
    /**
     * Stays null until the link request answers; tapping share before then shows an error.
     */
    public String shareLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_wishlist);
        settings = CoreApplication.instance.getWineListPreferences();
        api = restApi;
        progressBar = findViewById(R.id.progress_bar);
        twitterSwitch = findViewById(R.id.twitter_switch);
        // On only when sharing was chosen and a Twitter account is still connected, so a stored
        // true with no user name shows as off.
        twitterSwitch.setChecked(settings.getBoolean("twitter_sharing_button", false)
                && !TextUtils.isEmpty(preferences.getString("twitter_user_name", null)));
        twitterSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && TextUtils.isEmpty(preferences.getString("twitter_user_name", null))) {
                // Reset to off first; it turns on only through onTwitterConnected once the connect
                // screen returns with a user name. This call runs the listener again with false,
                // which stores false.
                button.setChecked(false);
                startActivityForResult(new Intent(this, ConnectToTwitterActivity.class), REQUEST_CONNECT_TWITTER);
            } else {
                settings.edit().putBoolean("twitter_sharing_button", checked).apply();
            }
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            if (TextUtils.isEmpty(shareLink)) {
                showError(getString(R.string.oops_error));
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(send, getString(R.string.share_wishlist)));
        });
        api.getWishlistShareLink(CoreApplication.getCurrentUserId()).enqueue(new WishlistShareCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a stored user name counts, so returning from the
        // screen without one changes nothing.
        if (requestCode == REQUEST_CONNECT_TWITTER && !TextUtils.isEmpty(preferences.getString("twitter_user_name", null))) {
            onTwitterConnected();
        }
    }

    /** Twitter is connected: sharing there is turned on. */
    public void onTwitterConnected() {
        settings.edit().putBoolean("twitter_sharing_button", true).apply();
        // Runs the switch listener with true, which stores true again because the name is now
        // stored.
        twitterSwitch.setChecked(true);
    }

    public void showError(String message) {
        showErrorMessage(message);
    }
}

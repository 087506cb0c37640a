/*
 * Shows a landing screen for subscribing to deals by email, with a smoke-coloured status bar and a
 * toolbar that uses a close icon as Up. SubscribeDealsSection drives the envelope animation, the
 * email input, the subscribe button and the confirmation view once onCreate gives it those views.
 * Up and the system back button both open MainActivity with show_tab set to 1 and then finish this
 * screen, so leaving never returns directly to the previous activity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import compat.ColorResources;
import app.misc.SubscribeDealsSection;

import soltator.web.app.R;

public class DealsSubscribeLandingActivity extends BaseActivity {
    /**
     * Passed to trackShowBand when the screen is first shown.
     */
    public static final int DEFAULT_STATE = 0;
    public SubscribeDealsSection subscribeController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deals_subscribe_landing);

        Window window = this.getWindow();

        // change the status bar color
        window.setStatusBarColor(ColorResources.ColorResolver.getColor(this, R.color.smoke));

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(DealsSubscribeLandingActivity.this, myToolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar supportActionBar = getSupportActionBar();

        // Enable the Up button
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The close icon replaces the default Up arrow; pressing it still arrives as
            // android.R.id.home.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(DealsSubscribeLandingActivity.this, myToolbar);
        }
        View imageOffer = (View) findViewById(R.id.offer_icon);
        View imageDing = (View) findViewById(R.id.ding);
        TextInputLayoutWithEditText userEmail = (TextInputLayoutWithEditText) findViewById(R.id.user_email);
        View confirmation = (View) findViewById(R.id.confirmation);
        Button subscribeButton = (Button) findViewById(R.id.subscribe_button);
        // The done label and this activity are given to the controller here; trackShowBand,
        // animateEnvelope and setupInput then run in that order on the same instance.
        subscribeController = new SubscribeDealsSection(getString(R.string.done), new com.facebook.g_2(this), this);
        subscribeController.trackShowBand(DEFAULT_STATE);
        subscribeController.animateEnvelope(imageOffer, imageDing);
        // setupInput gets the same offer and ding views that animateEnvelope just started on.
        subscribeController.setupInput(userEmail, subscribeButton, confirmation, imageOffer, imageDing);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                openMainWithTab();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared exit for Up and back: opens MainActivity asking for tab 1, then finishes this screen
     * after any shared-element transition.
     */
    public final void openMainWithTab() {
        Intent intent = new Intent(DealsSubscribeLandingActivity.this, MainActivity.class);
        intent.putExtra("show_tab", 1);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    /**
     * The default back behaviour is replaced, so back never simply pops this activity.
     */
    @Override
    public final void onBackPressed() {
        openMainWithTab();
    }
}

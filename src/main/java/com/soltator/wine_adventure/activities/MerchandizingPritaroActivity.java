/*
 * Builds a screen in code that lays a campaign's text and two buttons on an AppBarLayout over a
 * still image held in a static field. onCreate reads the campaign from the intent, fills the
 * Binding's views, hands the clicks to ViewClickHandler and ActionClickListener and posts a
 * UiUpdateRunnable with false for after setup. appBarListener watches the bar; once it is fully
 * scrolled away it detaches itself and posts a UiUpdateRunnable with true. backgroundBitmap must
 * be assigned before onCreate runs, since it is read only there.
 */
package com.soltator.wine_adventure.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.browse.ActionClickListener;
import app.profile.UiUpdateRunnable;
import app.profile.ViewClickHandler;

/**
 * Shows a merchandizing campaign over a capture of the screen behind it: its headline, a button
 * that opens the campaign's article and one that closes the screen; swiping the bar away closes it
 * too.
 */
public class MerchandizingPritaroActivity extends AppCompatActivity {
    /** The capture of the screen that opened the pritaro, set by MerchandizingPritaroLauncher. */
    public static Bitmap backgroundBitmap;

    public MerchandizingCampaign campaign;
    public Binding binding;

    /** Closes the screen once the bar is swiped all the way up. */
    public final AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Passes only when the upward offset reaches the whole scroll range: with a range of
            // 300, an offset of -300 passes and -299 does not. The range check keeps a bar that
            // cannot scroll (range 0) from passing at offset 0.
            if (appBarLayout.getTotalScrollRange() > 0 && -verticalOffset >= appBarLayout.getTotalScrollRange()) {
                // Removed before posting so further offset callbacks during the same gesture do
                // not post again.
                appBarLayout.removeOnOffsetChangedListener(this);
                appBarLayout.post(new UiUpdateRunnable(MerchandizingPritaroActivity.this, true, 1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The campaign may be missing; the lines below then leave the headline empty and fall back
        // to the platform OK label for the button.
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        binding = new Binding(this);
        setContentView(binding.root);
        binding.background.setImageBitmap(backgroundBitmap);
        binding.headline.setText(campaign != null ? campaign.headline : null);
        binding.action.setText(campaign != null && campaign.actionButton != null ? campaign.actionButton : getString(android.R.string.ok));
        binding.action.setOnClickListener(new ViewClickHandler(this, 21));
        binding.close.setOnClickListener(new ActionClickListener(this, 12));
        // Posted so it runs after onCreate returns and the new views are attached.
        binding.root.post(new UiUpdateRunnable(this, false, 1));
    }

    /** The screen's views. */
    public static final class Binding {
        public final CoordinatorLayout root;
        public final AppBarLayout appBar;
        public final ImageView background;
        public final TextView headline;
        public final Button action;
        public final Button close;

        public Binding(AppCompatActivity activity) {
            root = new CoordinatorLayout(activity);
            appBar = new AppBarLayout(activity);
            background = new ImageView(activity);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            headline = new TextView(activity);
            action = new Button(activity);
            close = new Button(activity);
            close.setText(android.R.string.cancel);
            content.addView(headline);
            content.addView(action);
            content.addView(close);
            // Added first so it is drawn beneath the app bar added after it.
            root.addView(background);
            appBar.addView(content);
            root.addView(appBar);
        }
    }
}

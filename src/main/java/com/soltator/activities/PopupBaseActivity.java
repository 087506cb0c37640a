package com.soltator.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the screens shown as a card over the app (engagement cards, editorial takeovers). The
 * card's toolbar closes it, as does back; either way the screen hears onDismiss first.
 */
public abstract class PopupBaseActivity extends BaseActivity {

    /** Hands the screen to its component; InjectingEngagementActivity fills it. */
    public void injectComponent() {
    }

    /** The card's toolbar becomes the action bar, its close button dismisses the card. */
    public void setupToolbar(View root, Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> dismiss());
    }

    /** The card is being closed by the user. */
    public void onDismiss() {
    }

    public final void dismiss() {
        onDismiss();
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        onDismiss();
        super.onBackPressed();
    }
}

/*
 * Reads the TakeoverBanner from the "takeover_banner" extra and picks a fragment class by the
 * banner's type. It places that fragment over the window's content view, handing it every intent
 * extra as its arguments. The screen closes at once when the banner or its type is missing.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.soltator.fragments.takeover.BandPromoFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.models.TakeoverBanner;

/**
 * Shows a takeover banner over the app: the fragment for its type gets the takeover and the served
 * banner ("takeover_banner", "server_banner") and finishes the screen when it is done.
 */
public class TakeoverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TakeoverBanner takeoverBanner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        // A switch on a null enum throws NullPointerException, so a missing banner or type closes
        // the screen, and the return stops the rest of onCreate from running.
        if (takeoverBanner == null || takeoverBanner.type == null) {
            finish();
            return;
        }
        // After a recreate, the fragment manager restores the fragment it already holds, so
        // creating one again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment;
            switch (takeoverBanner.type) {
                case WINE_PROMO:
                    fragment = new WinePromoFragment();
                    break;
                case BAND_PROMO:
                    fragment = new BandPromoFragment();
                    break;
                case DEAL_SUBSCRIBE:
                    fragment = new DealSubscribeFragment();
                    break;
                // Any type other than the three above gets the survey fragment.
                default:
                    fragment = new SurveyFragment();
                    break;
            }
            // The fragment gets the whole extras bundle, so it reads the banner itself.
            fragment.setArguments(getIntent().getExtras());
            // No layout is set, so the fragment's view fills the window's content.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}

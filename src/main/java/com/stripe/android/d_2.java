package com.stripe.android;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.IxdaTixIntermediateActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.vivinomodels.CartBackend;

import network.NetworkUtils;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class d_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public d_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 13: {
                // The club of the deep link opens its price preview; an unknown club goes home.
                IxdaTixIntermediateActivity activity = (IxdaTixIntermediateActivity) target;
                if (value instanceof IxdaTix) {
                    Intent intent = new Intent(activity, IxdaTixPreviewActivity.class);
                    intent.putExtra("wine_club_id", activity.ixdaTixId);
                    intent.putExtra("wine_club", (IxdaTix) value);
                    activity.startActivity(intent);
                    activity.supportFinishAfterTransition();
                } else {
                    activity.openMainActivity();
                }
                break;
            }
            case 15:
                // The cart that the picked bottles went into: the next add-to-cart goes to it.
                ((QuantityPickerBottomSheet) target).cartBackend = (CartBackend) value;
                break;
            case 17:
                // The user's taste data finished loading: a screen that skipped its setup in
                // onCreate shows it now; otherwise the tried styles tab is rebuilt. The shown
                // tab's subtitle counts the loaded styles.
                UserPreferenceActivity taste = (UserPreferenceActivity) target;
                if (UserPreferenceActivity.skipIntro && NetworkUtils.isNetworkAvailable()) {
                    taste.showTasteData();
                } else {
                    taste.refreshTriedVisibility();
                }
                app.adapters.TastingTabsAdapter tabs = (app.adapters.TastingTabsAdapter) taste.binding.pager.getAdapter();
                taste.binding.subHeader.setText(tabs.getTabSubtitle(tabs.tabAt(taste.binding.pager.getCurrentItem())));
                break;
            default:
                break;
        }
    }
}

package com.stripe.android.paymentsheet.paymentdatacollection;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;

/**
 * Switch handlers of the app's screens; the action picks the handler for the given target.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {
            case 1:
                // The new profile's offers choice is kept with the account's settings.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("subscribed_for_offers", isChecked).apply();
                break;
            default:
                break;
        }
    }
}

package com.stripe.android.paymentsheet;

import android.app.Activity;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public g_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                // The floating action button opens or closes its menu.
                ((BaseFragmentActivity) target).floatingActionMenu.toggle(true);
                break;
            case 12:
                // The cross closes the translation popover.
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}

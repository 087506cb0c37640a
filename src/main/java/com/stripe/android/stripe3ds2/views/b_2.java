package com.stripe.android.stripe3ds2.views;

import android.app.Activity;
import android.view.View;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 7:
                // A tap outside the translation popover closes it.
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}

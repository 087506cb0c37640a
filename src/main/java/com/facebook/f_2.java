package com.facebook;

import android.view.View;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public f_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 7:
                // The menu's label entry scans a wine label.
                ((BaseFragmentActivity) target).launchCamera(view);
                break;
            default:
                break;
        }
    }
}

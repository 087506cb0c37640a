package com.stripe.android.view;

import android.content.DialogInterface;

import com.soltator.activities.MainActivity2;

/**
 * Dialog choice handlers of the app's screens; the action picks the handler for the given target.
 */
public final class k_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public k_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 2:
                // The dark mode prompt remembers the mode picked; its OK button applies it.
                ((MainActivity2) target).viewModel.retryCount = which;
                break;
            case 3:
                // Not of drinking age: the age check closes, and so does the screen that buys.
                dialog.dismiss();
                ((android.app.Activity) target).finish();
                break;
            default:
                break;
        }
    }
}

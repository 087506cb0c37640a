package com.stripe.android.paymentsheet;

import android.content.DialogInterface;

/**
 * The dialogs' "OK" button that only closes the dialog.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    public static final f_2 q = new f_2();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler whose action code picks between cancelling and dismissing; the four shared
 * instances cover codes 0 to 3 so callers can reuse them.
 */
package checkout;

import android.content.DialogInterface;

import app.checkout2.CouponController;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public static final DialogActionListener CANCEL = new DialogActionListener(0);
    public static final DialogActionListener DISMISS = new DialogActionListener(1);
    public static final DialogActionListener DISMISS_SECOND = new DialogActionListener(2);
    public static final DialogActionListener DISMISS_THIRD = new DialogActionListener(3);
    public final int action;

    public DialogActionListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only action 0 cancels, which also runs the dialog's cancel listener; every other code,
        // including any new value, just dismisses.
        switch (this.action) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                int i3 = CouponController.sourceId;
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

/*
 * Shared dialog button handlers selected by kind: kinds 0 and 1 dismiss the dialog, and any other
 * kind cancels it. Unlike dismiss, cancel also triggers the dialog's cancel listener before the
 * dialog closes.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public static final DismissDialogListener2 dismissDialog;
    public static final DismissDialogListener2 dismissProfileDialog;
    public static final DismissDialogListener2 cancelDialog;
    public final int kind;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
        }
        dialogInterface.cancel();
    }
    
    public DismissDialogListener2(final int kind) {
        this.kind = kind;
    }
    
    static {
        // The three instances are built once in the static initializer, so callers reuse them
        // instead of creating new listeners.
        dismissDialog = new DismissDialogListener2(0);
        dismissProfileDialog = new DismissDialogListener2(1);
        cancelDialog = new DismissDialogListener2(2);
    }
}

/*
 * Forwards a dialog's dismissal to the holder's owner by calling onDialogDismissed; the dismissed
 * dialog itself is not inspected.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final DialogHost.Holder holder;

    public DialogDismissListener2(DialogHost.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.holder.owner.onDialogDismissed();
    }
}

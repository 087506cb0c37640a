/*
 * Dialog button listener that cancels the dialog it belongs to; one stateless shared instance
 * serves every dialog.
 */
package app.checkout2;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {

    public static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}

package app.ui;

import android.content.DialogInterface;

/**
 * The OK button of a notice dialog: it closes the dialog.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

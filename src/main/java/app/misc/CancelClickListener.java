/*
 * A dialog button listener that does nothing; tapping the button only dismisses the dialog.
 */
package app.misc;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

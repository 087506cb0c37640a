/*
 * Reacts to a dialog closing by either notifying the host activity or finishing it, chosen by the
 * mode integer given at construction.
 */
package app.ui;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	public final int mode;
	public final BaseActivity activity;

	public DialogDismissListener(BaseActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		switch(mode)
		{
			case 0:
				((DialogHostActivity) activity).onDialogDismissed();
				return;

			// Any mode other than 0 casts the activity to DeleteAccountActivity and finishes it.
			default:
				((DeleteAccountActivity) activity).finish();
				return;
		}
	}
}

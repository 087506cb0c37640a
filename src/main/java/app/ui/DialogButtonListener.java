/*
 * Closes a dialog when one of its buttons is pressed, cancelling or dismissing it by the action
 * code fixed at construction; the two shared instances cover both codes.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener
{
	public static final int CANCEL = 0;
	public static final int DISMISS = 1;

	public static final DialogButtonListener CANCEL_LISTENER = new DialogButtonListener(CANCEL);
	public static final DialogButtonListener DISMISS_LISTENER = new DialogButtonListener(DISMISS);

	public final int action;

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		switch(action)
		{
			case CANCEL:
				dialog.cancel();
				break;

			// Any action other than CANCEL, not just DISMISS, dismisses the dialog.
			default:
				dialog.dismiss();
				break;
		}
	}

	public DialogButtonListener(int action)
	{
		this.action = action;
	}
}

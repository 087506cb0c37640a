package app.dispatch3;

import androidx.profileinstaller.ProfileInstaller;

// Hands the diagnostic code to the callback's onDiagnosticReceived(), with no data.
public final class ActionRunnable implements Runnable 
{
	public final ProfileInstaller.DiagnosticsCallback owner;
	public final int code;
	public final Object payload;

	public ActionRunnable(ProfileInstaller.DiagnosticsCallback owner, int resultCode) 
	{
		this.owner = owner;
		this.code = resultCode;
		this.payload = null;
	}

	@Override
	public final void run() 
	{
		owner.onDiagnosticReceived(code, payload);
	}
}

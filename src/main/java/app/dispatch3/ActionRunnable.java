package app.dispatch3;

// Hands the diagnostic code to the callback's a(), with no data.
public final class ActionRunnable implements Runnable 
{
	public final androidx.profileinstaller.b_2.c_2 owner;
	public final int code;
	public final Object payload;

	public ActionRunnable(androidx.profileinstaller.b_2.c_2 owner, int resultCode) 
	{
		this.owner = owner;
		this.code = resultCode;
		this.payload = null;
	}

	@Override
	public final void run() 
	{
		owner.a(code, payload);
	}
}

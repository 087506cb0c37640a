package app.dispatch3;

// コールバックの a() を呼び出す。code と payload は保持するだけで run() では使わない。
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
		owner.a();
	}
}

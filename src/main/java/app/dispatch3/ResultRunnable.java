package app.dispatch3;

// コールバックの b() に結果コード 2 と空のデータを渡す。
public final class ResultRunnable implements Runnable 
{
	public final androidx.profileinstaller.b_2.c_2 owner;
	public final int code;
	public final Object payload;

	public ResultRunnable(androidx.profileinstaller.b_2.c_2 owner) 
	{
		this.owner = owner;
		this.code = 2;
		this.payload = null;
	}

	@Override
	public final void run() 
	{
		// Runs on whatever thread executes this task, and the same call repeats on every run.
		owner.b(code, payload);
	}
}

/*
 * Forwards a preset result to a diagnostics callback on whatever thread runs it; each run repeats
 * the same report.
 */
package app.dispatch3;

import androidx.profileinstaller.ProfileInstaller;

// コールバックの onResultReceived() に結果コード 2 と空のデータを渡す。
public final class ResultRunnable implements Runnable 
{
	public final ProfileInstaller.DiagnosticsCallback owner;
	public final int code;
	public final Object payload;

	public ResultRunnable(ProfileInstaller.DiagnosticsCallback owner) 
	{
		this.owner = owner;
		this.code = 2;
		this.payload = null;
	}

	@Override
	public final void run() 
	{
		owner.onResultReceived(code, payload);
	}
}

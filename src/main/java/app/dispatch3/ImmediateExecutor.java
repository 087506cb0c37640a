/*
 * Runs each command at once on the caller's thread; both switch branches do the same, so kind
 * changes nothing.
 */
package app.dispatch3;

import java.util.concurrent.Executor;

// 渡された Runnable を呼び出し元のスレッドで即座に実行する Executor。
public final class ImmediateExecutor implements Executor 
{
	public static final ImmediateExecutor DIRECT = new ImmediateExecutor(0);
	public final int kind;

	public ImmediateExecutor(int i) 
	{
		kind = i;
	}

	@Override
	public final void execute(Runnable command) 
	{
		switch (kind) {
			case 0: command.run(); break;
			default: command.run();
		}
	}
}

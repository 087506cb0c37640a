/*
 * Runs each submitted Runnable synchronously on the calling thread, so its exceptions reach the
 * caller. The three shared instances differ only in kind and behave the same.
 */
package app.dispatch3;

import java.util.concurrent.Executor;

// 渡された Runnable を呼び出し元のスレッドでそのまま実行する Executor。
public final class DirectExecutor implements Executor 
{
	public static final DirectExecutor DIRECT = new DirectExecutor(0);
	public static final DirectExecutor DIRECT_ALT = new DirectExecutor(1);
	public static final DirectExecutor DIRECT_LAST = new DirectExecutor(2);
	public final int kind;

	public DirectExecutor(int i) 
	{
		kind = i;
	}

	@Override
	public final void execute(Runnable command) 
	{
		switch (kind) {
			case 0: command.run(); break;
			case 1: command.run(); break;
			default: command.run();
		}
	}
}

// Stands in for Play Tasks' TaskExecutors under its R8 name: a is the real TaskExecutors.MAIN_THREAD.
package n8;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class n_2 {
    public static final Executor a = TaskExecutors.MAIN_THREAD;
}

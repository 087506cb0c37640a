package com.soltator;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs every command on one thread in submission order. The service is created with the instance
 * and never shut down here.
 */
public final class SingleThreadExecutor implements Executor {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

package com.facebook.internal;

import java.util.concurrent.Callable;

/**
 * Background work handed to a task; mode 1 applies remote config settings to the remote config.
 */
public final class g_2 implements Callable<Void> {
    public final Object target;
    public final Object argument;
    public final int mode;

    public g_2(Object target, Object argument, int mode) {
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public Void call() {
        switch (mode) {
            case 1:
                ((qc.a_2) target).settings = (qc.f_2) argument;
                return null;
            default:
                throw new IllegalStateException("Unknown mode " + mode);
        }
    }
}

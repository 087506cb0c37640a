// Stand-in for Play services' pending result (sign-in services are not rebuilt): a result that is set once and handed to its callback.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import api.ResultCallback;

/**
 * Unlike Play services, await here gives null when time runs out rather than a failed timeout
 * result, and a second setResult overwrites the first rather than throwing.
 */
public class BasePendingResult<R extends api.Result> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private R result;
    private Object callback;

    public final void setResult(R result) {
        Object pending;
        synchronized (this) {
            this.result = result;
            latch.countDown();
            pending = callback;
        }
        deliver(pending);
    }

    public final boolean isReady() {
        return latch.getCount() == 0;
    }

    /** The result, or null when none came within the time. */
    public final R await(long time, TimeUnit unit) {
        try {
            latch.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            return result;
        }
    }

    public final void setResultCallback(ResultCallback callback) {
        setCallback(callback);
    }

    public final void setResultCallback(e7.m_2 callback) {
        setCallback(callback);
    }

    private void setCallback(Object callback) {
        synchronized (this) {
            this.callback = callback;
            if (!isReady()) {
                return;
            }
        }
        deliver(callback);
    }

    private void deliver(Object callback) {
        if (callback instanceof ResultCallback) {
            ((ResultCallback) callback).onResult(result);
        } else if (callback instanceof e7.m_2) {
            ((e7.m_2) callback).a((e7.l_2) result);
        }
    }
}

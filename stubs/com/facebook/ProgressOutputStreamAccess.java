// Stands in for the Facebook SDK's R8 synthetic ProgressOutputStream.a: reports a batch upload's progress to its callback.
package com.facebook;

import java.io.OutputStream;

public final class ProgressOutputStreamAccess {
    private ProgressOutputStreamAccess() {
    }

    /** Tells a progress callback of the stream's batch how many bytes of how many are written. */
    public static void a(GraphRequestBatch.Callback callback, OutputStream stream) {
        ProgressOutputStream progressStream = (ProgressOutputStream) stream;
        if (callback instanceof GraphRequestBatch.OnProgressCallback) {
            ((GraphRequestBatch.OnProgressCallback) callback).onBatchProgress(
                    batchOf(progressStream), progressStream.getBatchProgress(), progressStream.getMaxProgress());
        }
    }

    /** The batch the stream writes; the SDK keeps it in a private field. */
    private static GraphRequestBatch batchOf(ProgressOutputStream stream) {
        try {
            java.lang.reflect.Field requests = ProgressOutputStream.class.getDeclaredField("requests");
            requests.setAccessible(true);
            return (GraphRequestBatch) requests.get(stream);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

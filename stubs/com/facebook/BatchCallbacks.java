// Hands out a GraphRequestBatch's callbacks, which the served Facebook SDK keeps package-private, to the app's merged callback runner.
package com.facebook;

import java.util.List;

public final class BatchCallbacks {
    private BatchCallbacks() {
    }

    public static List<GraphRequestBatch.Callback> of(GraphRequestBatch batch) {
        return batch.getCallbacks();
    }
}

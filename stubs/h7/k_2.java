// Stand-in for Play services' PendingResultUtil (sign-in services are not rebuilt): a pending result as a task.
package h7;

import com.google.android.gms.common.api.internal.BasePendingResult;

import api.Result;

public final class k_2 {
    /** A task that succeeds when the result does and fails with its status otherwise. */
    public static n8.l_2<Void> a(BasePendingResult<? extends Result> pendingResult) {
        n8.g0_2<Void> task = new n8.g0_2<>();
        pendingResult.setResultCallback((api.ResultCallback) result -> {
            if (result.getStatus().a1()) {
                task.setResult(null);
            } else {
                task.setException(new e7.b_2(result.getStatus()));
            }
        });
        return task;
    }
}

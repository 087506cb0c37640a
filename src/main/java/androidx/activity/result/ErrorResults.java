package androidx.activity.result;

import android.util.Log;

import androidx.work.ListenableWorker;

/**
 * The result of a worker whose request failed on the way: the failure is logged under the
 * worker's tag and the work is tried again later.
 */
public final class ErrorResults {
    private ErrorResults() {
    }

    public static ListenableWorker.Result fromException(String tag, String message, Exception e) {
        Log.e(tag, message, e);
        return ListenableWorker.Result.retry();
    }
}

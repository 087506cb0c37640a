// Stands in for WorkManager's obfuscated WorkManagerImpl, handing on to androidx.work.WorkManager.
package b4;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;

import a4.e_2;
import a4.l_2;

public final class j_2 {
    public final WorkManager workManager;

    private j_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** getInstance: initialises WorkManager on first use when no start-up provider did. */
    public static synchronized j_2 f(Context context) {
        WorkManager workManager;
        try {
            workManager = WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            workManager = WorkManager.getInstance(context);
        }
        return new j_2(workManager);
    }

    /** beginUniqueWork */
    public Continuation d(String uniqueWorkName, e_2 policy, List<l_2> requests) {
        List<OneTimeWorkRequest> real = new ArrayList<>();
        for (l_2 request : requests) {
            real.add(request.request);
        }
        return new Continuation(workManager.beginUniqueWork(uniqueWorkName, policy.policy(), real));
    }

    /** WorkContinuation */
    public static final class Continuation {
        private final WorkContinuation continuation;

        Continuation(WorkContinuation continuation) {
            this.continuation = continuation;
        }

        /** enqueue */
        public void r1() {
            continuation.enqueue();
        }
    }
}

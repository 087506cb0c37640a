// Stands in for WorkManager's obfuscated WorkManagerImpl.getInstance: the real androidx.work.WorkManager, initialised
// on first use, since no start-up provider or Configuration.Provider initialises it in this build.
package b4;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

public final class j_2 {

    private j_2() {
    }

    /** getInstance: initialises WorkManager on first use when no start-up provider did. */
    public static synchronized WorkManager f(Context context) {
        WorkManager workManager;
        try {
            workManager = WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            workManager = WorkManager.getInstance(context);
        }
        return workManager;
    }
}

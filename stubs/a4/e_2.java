// Stands in for WorkManager's obfuscated ExistingWorkPolicy, handing on to androidx.work.ExistingWorkPolicy.
package a4;

import androidx.work.ExistingWorkPolicy;

public enum e_2 {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE;

    public ExistingWorkPolicy policy() {
        return ExistingWorkPolicy.valueOf(name());
    }
}

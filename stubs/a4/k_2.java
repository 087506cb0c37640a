// Stands in for WorkManager's obfuscated NetworkType, handing on to androidx.work.NetworkType.
package a4;

import androidx.work.NetworkType;

public enum k_2 {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED;

    public NetworkType type() {
        return NetworkType.valueOf(name());
    }
}

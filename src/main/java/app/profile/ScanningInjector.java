package app.profile;

import com.soltator.fragments.ScanningFragment;

/**
 * Injects the members of a {@link ScanningFragment}.
 */
public interface ScanningInjector {

    /**
     * Called from onAttach at most once per fragment, guarded by its injected flag.
     */
    void injectScanning(ScanningFragment fragment);
}

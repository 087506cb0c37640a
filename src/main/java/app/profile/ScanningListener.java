/*
 * Callback interface with one method that takes a ScanningFragment.
 */
package app.profile;

import com.soltator.fragments.ScanningFragment;

public interface ScanningListener {
    void visitScanning(ScanningFragment fragment);
}

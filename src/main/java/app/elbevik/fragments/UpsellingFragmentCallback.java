/*
 * Single-method callback that hands an UpsellingFragment to its implementer.
 */
package app.elbevik.fragments;

import com.soltator.elbevik.UpsellingFragment;

public interface UpsellingFragmentCallback {
    void onUpsellingReady(UpsellingFragment upsellingFragment);
}

/*
 * Single-method callback that hands a MerchandizingFragment to its implementer.
 */
package app.elbevik.fragments;

import com.soltator.elbevik.MerchandizingFragment;

public interface MerchandizingFragmentCallback {
    void onFragmentReady(MerchandizingFragment merchandizingFragment);
}

package app.dispatch2;

import androidx.fragment.app.Fragment;

import app.upselling.UpsellingFragmentEntryPoint;

/**
 * Hands the upselling screen's fragment for a wine-list row to the delegate that builds it.
 */
public final class DispatchTarget {
    /** Builds the upselling fragment for the given row. */
    public interface FragmentDelegate {
        Fragment createFragment(UpsellingFragmentEntryPoint entryPoint);
    }

    public final FragmentDelegate delegate;

    public DispatchTarget(FragmentDelegate delegate) {
        this.delegate = delegate;
    }
}

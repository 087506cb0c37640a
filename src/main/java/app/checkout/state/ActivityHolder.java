/*
 * Holds a FragmentActivity reference in a mutable field that callers may replace later.
 */
package app.checkout.state;

import androidx.fragment.app.FragmentActivity;

public final class ActivityHolder {
    public FragmentActivity activity;

    public ActivityHolder(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
}

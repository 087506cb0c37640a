/*
 * Keeps a FragmentActivity in a mutable field that callers may replace later.
 */
package app.checkout.state;

import androidx.fragment.app.FragmentActivity;

public final class FragmentActivityHolder {
    public FragmentActivity activity;

    public FragmentActivityHolder(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }
}

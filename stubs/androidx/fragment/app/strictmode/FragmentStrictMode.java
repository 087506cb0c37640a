// Stands in for androidx.fragment's FragmentStrictMode (fragment 1.4; the build's fragment 1.3.6 has none): a policy and the listener it tells of each violation.
package androidx.fragment.app.strictmode;

public final class FragmentStrictMode {
    /** What to do on a violation: here, tell the listener. */
    public static final class Policy {
        public final OnViolationListener listener;

        public Policy(OnViolationListener listener) {
            this.listener = listener;
        }
    }

    public interface OnViolationListener {
        void onViolation(Violation violation);
    }
}

// Stands in for androidx.fragment's strict-mode Violation (fragment 1.4; the build's fragment 1.3.6 has none): a policy breach that may be thrown.
package androidx.fragment.app.strictmode;

public abstract class Violation extends RuntimeException {
    public Violation(String message) {
        super(message);
    }
}

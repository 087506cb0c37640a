/*
 * Holds one mutable boolean, set from the constructor argument.
 */
package app.checkout.state;

public final class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean z) {
        this.enabled = z;
    }
}

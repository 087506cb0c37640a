package signals;

/**
 * A value a signal passes to its listeners.
 */
public final class SignalValue {
    public final Object value;

    public SignalValue(Object value) {
        this.value = value;
    }
}

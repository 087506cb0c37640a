package signals;

/**
 * A value that listeners are told about when it changes.
 */
public final class Signal {
    public interface Listener {
        void onSignal(SignalValue value);
    }
}

package form;

/**
 * Whether a support chat can start: agents unknown, available or unavailable.
 */
public final class SessionState {
    public enum State {UNKNOWN, AVAILABLE, UNAVAILABLE}

    public final State state;

    public SessionState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}

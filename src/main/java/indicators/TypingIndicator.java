package indicators;

/**
 * Shows that the agent is typing.
 */
public final class TypingIndicator {
    public boolean typing;
}

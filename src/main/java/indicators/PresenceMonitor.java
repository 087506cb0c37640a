package indicators;

/**
 * Follows whether the agent is still in the chat.
 */
public final class PresenceMonitor {
    public boolean agentPresent;
}

package settings;

/**
 * The chat's defaults: how long to wait for an agent.
 */
public final class ChatDefaults {
    public long agentWaitMillis = 60_000L;
}

package transport;

/**
 * Carries a chat's messages to the agent service and back. With no agent service on this machine
 * nothing is connected.
 */
public final class ChatTransport {
    public boolean connected;
}

package presence;

/**
 * Whether agents are online.
 */
public final class ChatPresence {
    public static final class Builder {
    }
}

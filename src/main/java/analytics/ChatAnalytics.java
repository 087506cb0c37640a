package analytics;

/**
 * Counts what happens in a chat.
 */
public final class ChatAnalytics {
    public static final class Builder {
    }
}

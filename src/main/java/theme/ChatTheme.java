package theme;

/**
 * The chat's colours and texts.
 */
public final class ChatTheme {
    public static final class Builder {
    }
}

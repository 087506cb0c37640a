package views;

/**
 * Makes the chat's message views.
 */
public final class ChatViewFactory {
    public static final class Builder {
    }
}

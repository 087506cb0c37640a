package chatservice;

/**
 * The app's client of the support service.
 */
public final class ServiceClient {
    public final ChatService chatService = new ChatService();
}

package chatrequest;

/**
 * A request to the support service for the support page of a topic.
 */
public final class ChatRequest {
    public final String topic;

    public ChatRequest(String topic) {
        this.topic = topic;
    }
}

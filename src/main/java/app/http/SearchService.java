package app.http;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

/**
 * The socket service that searches users by name, for mentions and the friends search.
 */
public interface SearchService {
    void sendSearchRequest(WebSocketSearchRequest request);

    /** The answers to the search requests, as they arrive. */
    websocket.WebSocketClient.Stream<WebSocketSearchResponse> observeSearchResponses();
}

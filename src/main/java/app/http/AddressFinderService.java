package app.http;

import com.soltator.jsonModels.WebSocketAddressFinderRequest;

/**
 * The socket service that looks up addresses as they are typed.
 */
public interface AddressFinderService {
    void sendAddressRequest(WebSocketAddressFinderRequest request);

    websocket.WebSocketClient.Reply<com.soltator.jsonModels.WebSocketAddressFinderResponse> findAddresses();
}

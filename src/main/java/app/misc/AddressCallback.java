/*
 * Passes the result of an address-finder WebSocket request to the callback held by the given
 * AddressFinderClient, where each outcome becomes either a list of addresses or an error string.
 */
package app.misc;

import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import websocket.WebSocketClient;

import java.util.List;

public final class AddressCallback implements WebSocketClient.Callback<WebSocketAddressFinderResponse> {

    public final AddressFinderClient presenter;

    @Override
    public void onComplete() {
        int state = AddressFinderClient.state;
    }

    @Override
    public void onError(Throwable throwable) {
        int state = AddressFinderClient.state;
        // A thrown failure is reported as its toString text, through the same onError that handles
        // empty results.
        String error = throwable.toString();
        presenter.callback.onError(error);
    }

    @Override
    public void onSuccess(WebSocketAddressFinderResponse webSocketAddressFinderResponse) {
        WebSocketAddressFinderResponse response = webSocketAddressFinderResponse;
        int state = AddressFinderClient.state;
        if (response != null) {
            List<AddressWSPayload> payload = response.payload;
            // Only a non-empty payload counts as success; a null response, null payload or empty
            // payload falls through to the error path.
            if (payload != null && !payload.isEmpty()) {
                presenter.callback.onAddresses(response.payload);
                return;
            }
        }
        // The error is null when the response itself was null.
        String error = response != null ? response.error : null;
        presenter.callback.onError(error);
    }

    public AddressCallback(AddressFinderClient presenter) {
        this.presenter = presenter;
    }
}

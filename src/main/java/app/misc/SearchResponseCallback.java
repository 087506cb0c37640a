/*
 * Handles replies of a user search that comes over a web socket. Non-empty user lists go to the
 * find-friends screen on its UI thread, and errors, null payloads and empty lists all end in
 * onEmptyResult. Completion does nothing.
 */
package app.misc;

import app.callbacks2.DispatchRunnable;
import app.profile.FindFriendsFragment2;
import websocket.WebSocketClient;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

/**
 * Turns web-socket search replies into calls on the owner's SearchErrorHandler. owner.callback must be
 * of that type.
 */
public final class SearchResponseCallback implements WebSocketClient.Listener {
    public final StartupLoader owner;

    @Override
    public final void onError(Throwable th) {
        ((FindFriendsFragment2.SearchErrorHandler) this.owner.callback).onEmptyResult();
    }

    public SearchResponseCallback(StartupLoader userSearchRequest) {
        this.owner = userSearchRequest;
    }

    @Override
    public final void onNext(Object obj) {
        WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) obj;
        // A null response, payload or user list, or an empty list, all fall through to
        // onEmptyResult at the end.
        if (!(webSocketSearchResponse == null || webSocketSearchResponse.payload == null)) {
            if (webSocketSearchResponse.payload.users != null) {
                if (!webSocketSearchResponse.payload.users.isEmpty()) {
                    FindFriendsFragment2.SearchErrorHandler listener = (FindFriendsFragment2.SearchErrorHandler) this.owner.callback;
                    List<BasicUser> users = webSocketSearchResponse.payload.users;
                    // When the activity is gone or finishing, the users are dropped and no
                    // callback runs at all, because the method returns right after.
                    if (listener.outer.getActivity() != null && !listener.outer.getActivity().isFinishing()) {
                        // Posting to the activity gets the list to the fragment on its UI thread,
                        // whatever thread delivered the reply.
                        listener.outer.getActivity().runOnUiThread(new DispatchRunnable(listener, users, 13));
                    }
                    return;
                }
            }
        }
        ((FindFriendsFragment2.SearchErrorHandler) this.owner.callback).onEmptyResult();
    }

    @Override
    public final void onComplete() {
    }
}

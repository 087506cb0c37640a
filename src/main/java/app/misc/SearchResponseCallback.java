package app.misc;

import app.callbacks2.DispatchRunnable;
import profile.UserSearchFragment;
import websocket.WebSocketClient;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

/**
 * Turns web-socket search replies into calls on the owner's SearchListener. owner.callback must be
 * of that type.
 */
public final class SearchResponseCallback implements WebSocketClient.Listener {
    public final UserSearchRequest owner;

    @Override
    public final void onError(Throwable th) {
        ((UserSearchFragment.SearchListener) this.owner.callback).onEmptyResult();
    }

    public SearchResponseCallback(UserSearchRequest userSearchRequest) {
        this.owner = userSearchRequest;
    }

    @Override
    public final void onNext(Object obj) {
        WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) obj;
        // A null response, a null payload, or a null or empty user list all report an empty
        // result.
        if (!(webSocketSearchResponse == null || webSocketSearchResponse.payload == null)) {
            if (webSocketSearchResponse.payload.users != null) {
                if (!webSocketSearchResponse.payload.users.isEmpty()) {
                    UserSearchFragment.SearchListener listener = (UserSearchFragment.SearchListener) this.owner.callback;
                    List<BasicUser> users = webSocketSearchResponse.payload.users;
                    // Users are delivered on the UI thread only while the activity exists and is
                    // not finishing. Otherwise they are dropped, and no empty result is sent.
                    if (listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing()) {
                        listener.fragment.getActivity().runOnUiThread(new DispatchRunnable(listener, users, 13));
                    }
                    return;
                }
            }
        }
        ((UserSearchFragment.SearchListener) this.owner.callback).onEmptyResult();
    }

    @Override
    public final void onComplete() {
    }
}

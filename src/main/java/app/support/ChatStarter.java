/*
 * Routes each session state an observable delivers to a ChatCallback. The SessionState value is
 * reduced to the ordinal of its state, and that number picks between starting the chat with the
 * stored configuration and activity, or falling back with the stored order id.
 */
package app.support;

import android.app.Activity;

import chat.ChatConfiguration;
import form.SessionState;
import app.rx2.Observable;

public final class ChatStarter implements Observable.NextListener {

    public final SupportUtils.ChatCallback callback;
    public final ChatConfiguration config;
    public final Activity activity;
    public final String orderId;

    public ChatStarter(SupportUtils.ChatCallback callback, ChatConfiguration config, Activity activity, String orderId) {
        this.callback = callback;
        this.config = config;
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override public final void onNext(Observable source, Object value) {
        SessionState state = (SessionState) value;
        // Ordinals follow the declaration order of the state enum, so reordering its constants
        // changes which branch runs.
        int status = state.getState().ordinal();
        // State 1 starts the chat; states 0 and 2 fall back, any other state does nothing.
        if (status != 0) {
            if (status == 1) {
                callback.onChatStart(config, activity);
                return;
            }
            if (status != 2) {
                return;
            }
        }
        callback.onChatFallback(orderId, activity);
    }

}

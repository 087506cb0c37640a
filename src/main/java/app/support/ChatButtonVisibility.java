/*
 * Chat callback that only toggles a view: a chat start makes it visible and a fallback hides it
 * with GONE, so SupportFab's chat button follows the session state that openCaseForm produces.
 */
package app.support;

import android.app.Activity;
import android.view.View;

import chat.ChatConfiguration;

public final class ChatButtonVisibility implements SupportUtils.ChatCallback {

    public final View view;

    public ChatButtonVisibility(View view) {
        this.view = view;
    }

    @Override public final void onChatStart(ChatConfiguration config, Activity activity) {
        view.setVisibility(View.VISIBLE);
    }

    @Override public final void onChatFallback(String orderId, Activity activity) {
        view.setVisibility(View.GONE);
    }

}

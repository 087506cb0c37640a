/*
 * Holds a Builder of chat parts and, when started from an activity, shows a plain alert instead of
 * a chat. The Builder has only public fields with no checks, so any of them may be null. Nothing
 * here reads those fields, so start works the same even with an empty Builder.
 */
package chatclient;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.foreground.ForegroundTracker;

import chat.ChatCoordinator;
import chatui.ActivityTarget;
import chatui.ChatOptions;
import connection.ChatConnection;
import events.ChatEventBus;
import events.ChatEvents;
import foreground.MainScheduler;
import indicators.PresenceMonitor;
import indicators.ReadReceipts;
import indicators.TypingIndicator;
import lifecycle.AppLifecycle;
import notifications.ChatNotifications;
import settings.ChatDefaults;
import settings.ChatPermissions;
import views.ChatViewFactory;

import com.salesforce.android.chat.ui.R;

/**
 * The parts of a support chat, built together. Started from an activity it opens the chat; with
 * no agent service on this machine the chat says that no agent is available.
 */
public final class ChatComponents implements ActivityTarget {
    public final Builder builder;

    public ChatComponents(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void start(Activity activity) {
        // The dialog uses the activity as its context, so start must run while that activity is
        // alive; the OK button passes a null listener, which only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.chat_title)
                .setMessage(R.string.chat_no_agent_available)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A plain holder: callers set its fields directly, and nothing validates them or builds
     * anything from them.
     */
    public static final class Builder {
        public Activity activity;
        public ChatOptions options;
        public MainScheduler scheduler;
        public ChatCoordinator coordinator;
        public ChatDefaults defaults;
        public ChatPermissions permissions;
        public ChatEvents events;
        public ChatEventBus eventBus;
        public ChatViewFactory.Builder viewFactory;
        public theme.ChatTheme.Builder theme;
        public AppLifecycle lifecycle;
        public analytics.ChatAnalytics.Builder analytics;
        public presence.ChatPresence.Builder presence;
        public ForegroundTracker foregroundTracker;
        public ChatNotifications notifications;
        public ChatConnection connection;
        public TypingIndicator typingIndicator;
        public ReadReceipts readReceipts;
        public PresenceMonitor presenceMonitor;
    }
}

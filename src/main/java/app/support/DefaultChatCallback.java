/*
 * Starts a chat session. onChatStart turns the given configuration into ChatOptions, then fills
 * each unset slot of a ChatComponents.Builder with a default component, in an order where later
 * defaults reuse earlier ones: events before the event bus, lifecycle before the foreground
 * tracker and notifications, and logger and HTTP client before the connection config. The finished
 * ChatComponents is emitted through a Subject whose ActivityCallback of kind 1 hands the activity
 * to the delivered value. onChatFallback instead routes the order id to SupportUtils.openChat with
 * no cart id.
 */
package app.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import chat.ChatConfiguration;
import chat.ChatCoordinator;
import chatclient.ChatComponents;
import chatui.ChatOptions;
import app.notification.ChannelStore;
import app.notification.NotificationChannelCompat;
import app.notification.NotificationChannelManager;
import notification.NotificationBuilder;
import events.ChatEventBus;
import events.ChatEvents;
import app.foreground.ForegroundTracker;
import foreground.MainScheduler;
import notifications.ChatNotifications;
import repository.ChatRepository;
import app.rx2.Subject;
import settings.ChatDefaults;
import settings.ChatPermissions;
import threading.NamedThreadFactory;
import threading.ThreadPool;
import app.util.AppUtils;
import views.ChatViewFactory;

import com.salesforce.android.chat.ui.R;

import drawables.DrawableLoader;

import functional.Optional;

import regex.RegexPatterns;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class DefaultChatCallback implements SupportUtils.ChatCallback {

    @Override public final void onChatStart(ChatConfiguration config, Activity activity) {
        ChatOptions.Builder optionsBuilder = new ChatOptions.Builder();
        optionsBuilder.configuration = config;
        optionsBuilder.enabled = false;
        Pattern pattern = RegexPatterns.DEFAULT;
        // A null config throws NullPointerException here with this message, before any component
        // is created.
        Objects.requireNonNull(config, "Please provide a ChatConfiguration instance.");
        ChatOptions options = new ChatOptions(optionsBuilder);

        chatclient.ChatComponents.Builder componentsBuilder = new chatclient.ChatComponents.Builder();
        Subject subject = new Subject();
        componentsBuilder.activity = activity;
        componentsBuilder.options = options;

        // The activity and the options must both be non-null before any default is built; a null
        // activity stops here.
        Objects.requireNonNull(activity);
        Objects.requireNonNull(componentsBuilder.options);

        // Each block below fills a slot only when the builder still holds null, so a slot that is
        // already supplied keeps its value, and the blocks that depend on it are built from it.
        if (componentsBuilder.scheduler == null) {
            componentsBuilder.scheduler = new MainScheduler();
        }

        // The coordinator is built from the same configuration the options carry. Its repository
        // gets a fresh history builder, a transport and its own MainScheduler, separate from the
        // scheduler set above.
        if (componentsBuilder.coordinator == null) {
            ChatConfiguration configuration = componentsBuilder.options.configuration;
            history.ChatHistory.Builder chatHistoryBuilder = new history.ChatHistory.Builder();
            MainScheduler mainScheduler = new MainScheduler();
            transport.ChatTransport chatTransport = new transport.ChatTransport();
            ChatRepository chatRepository = new ChatRepository(chatHistoryBuilder, mainScheduler, chatTransport);
            componentsBuilder.coordinator = new ChatCoordinator(configuration, chatRepository);
        }

        if (componentsBuilder.defaults == null) {
            ChatDefaults chatDefaults = new ChatDefaults();
            componentsBuilder.defaults = chatDefaults;
        }

        if (componentsBuilder.permissions == null) {
            // Permissions are tied to the activity passed in.
            componentsBuilder.permissions = new ChatPermissions(componentsBuilder.activity);
        }

        if (componentsBuilder.events == null) {
            componentsBuilder.events = new ChatEvents();
        }

        // This needs events to be set first, because the bus builder is given that same events
        // instance; moving the block above the events block would hand it null and throw.
        if (componentsBuilder.eventBus == null) {
            ChatEventBus.Builder builder = new ChatEventBus.Builder();
            Objects.requireNonNull(builder.events = componentsBuilder.events);
            componentsBuilder.eventBus = new ChatEventBus(builder);
        }

        if (componentsBuilder.viewFactory == null) {
            componentsBuilder.viewFactory = new ChatViewFactory.Builder();
        }

        if (componentsBuilder.theme == null) {
            componentsBuilder.theme = new theme.ChatTheme.Builder();
        }

        if (componentsBuilder.lifecycle == null) {
            componentsBuilder.lifecycle = new lifecycle.AppLifecycle();
        }

        if (componentsBuilder.analytics == null) {
            analytics.ChatAnalytics.Builder chatAnalyticsBuilder = new analytics.ChatAnalytics.Builder();
            componentsBuilder.analytics = chatAnalyticsBuilder;
        }

        if (componentsBuilder.presence == null) {
            presence.ChatPresence.Builder presenceBuilder = new presence.ChatPresence.Builder();
            componentsBuilder.presence = presenceBuilder;
        }

        if (componentsBuilder.foregroundTracker == null) {
            // Built from the lifecycle set just above, so this block must stay after it.
            componentsBuilder.foregroundTracker = ForegroundTracker.create(componentsBuilder.lifecycle);
        }

        // The notification builder shares the components' events and lifecycle and uses the
        // activity as its context; each must be non-null, or a NullPointerException stops the
        // build.
        if (componentsBuilder.notifications == null) {
            Objects.requireNonNull(componentsBuilder.options);
            ChatNotifications.Builder builder = new ChatNotifications.Builder();
            builder.events = componentsBuilder.events;
            builder.lifecycle = componentsBuilder.lifecycle;
            Objects.requireNonNull(builder.context = componentsBuilder.activity);
            Objects.requireNonNull(builder.events);
            Objects.requireNonNull(builder.lifecycle);
            // Creates its own tracker over the shared lifecycle instead of reusing the one stored
            // on the components builder.
            if (builder.foregroundTracker == null) {
                builder.foregroundTracker = ForegroundTracker.create(builder.lifecycle);
            }

            if (builder.channel == null) {
                // The channel id and name come from string resources.
                String channelId = builder.context.getString(R.string.chat_message_notification_channel_id);
                String channelName = builder.context.getString(R.string.chat_message_notification_channel_name);
                builder.channel = new NotificationChannelCompat(channelId, channelName, 4);
            }

            if (builder.channelManager == null) {
                builder.channelManager = new NotificationChannelManager(builder.context);
            }

            if (builder.channelStore == null) {
                // The id comes from the channel set above. Only when it is null on API 26 or later
                // is the default channel id miscellaneous used; older devices keep null, since
                // they have no notification channels.
                String channelId = builder.channel != null ? builder.channel.getId() : null;
                Context context = builder.context;
                if (channelId == null && Build.VERSION.SDK_INT >= 26) {
                    channelId = "miscellaneous";
                }

                NotificationBuilder channelBuilder = new NotificationBuilder(context, channelId);
                builder.channelStore = new ChannelStore(channelBuilder);
            }

            if (builder.largeIcon == null) {
                // The agent avatar is tried first, and the service icon is loaded only when that
                // load returns null.
                Drawable drawable = DrawableLoader.load(builder.context, R.drawable.salesforce_agent_avatar);
                if (drawable == null) {
                    drawable = DrawableLoader.load(builder.context, R.drawable.salesforce_chat_service_icon);
                }

                // Draws the drawable into an ARGB_8888 bitmap of its intrinsic size, with bounds
                // set to the whole canvas so it fills the bitmap. A drawable without an intrinsic
                // size reports -1, and createBitmap rejects that with IllegalArgumentException.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                builder.largeIcon = bitmap;
            }

            if (builder.contentIntent == null) {
                // The content intent relaunches this app through its own launch intent with
                // request code 0. The notification builder's scheduler must be set, or the
                // requireNonNull below throws before the PendingIntent is created.
                Intent launchIntent = builder.context.getPackageManager().getLaunchIntentForPackage(builder.context.getPackageName());
                MainScheduler scheduler = builder.scheduler;
                Context context = builder.context;

                Objects.requireNonNull(scheduler);
                builder.contentIntent = PendingIntent.getActivity(context, 0, launchIntent, 201326592);
            }

            componentsBuilder.notifications = new ChatNotifications(builder);
        }

        // The connection is built with a null identifier, which the socket later receives wrapped
        // in an Optional.
        if (componentsBuilder.connection == null) {
            connection.ChatConnection.Builder connectionBuilder = new connection.ChatConnection.Builder();
            connectionBuilder.context = componentsBuilder.activity;

            Objects.requireNonNull(componentsBuilder.options);

            connectionBuilder.identifier = null;
            Objects.requireNonNull(connectionBuilder.context);

            // One logger instance is shared by the HTTP client and the connection config.
            if (connectionBuilder.logger == null) {
                connectionBuilder.logger = new connection.ChatLogger();
            }

            if (connectionBuilder.httpClient == null) {
                connection.HttpClient.Builder clientBuilder = new connection.HttpClient.Builder();
                clientBuilder.context = connectionBuilder.context;
                clientBuilder.logger = connectionBuilder.logger;

                Objects.requireNonNull(clientBuilder.context);
                Objects.requireNonNull(clientBuilder.logger);

                if (clientBuilder.threadPool == null) {
                    // A cached pool creates threads on demand and reuses idle ones, so the number
                    // of concurrent requests is not capped.
                    clientBuilder.threadPool = new ThreadPool(Executors.newCachedThreadPool(new NamedThreadFactory()));
                }

                connectionBuilder.httpClient = new connection.HttpClient(clientBuilder);
            }

            if (connectionBuilder.socket == null) {
                connection.ChatSocket.Builder socketBuilder = new connection.ChatSocket.Builder();
                socketBuilder.context = connectionBuilder.context;
                socketBuilder.identifier = new Optional<>(connectionBuilder.identifier);

                Objects.requireNonNull(socketBuilder.context);

                // The socket cache gets a DefaultStore when its builder has none.
                if (socketBuilder.cache == null) {
                    connection.ChatCache.Builder cacheBuilder = new connection.ChatCache.Builder();
                    if (cacheBuilder.store == null) {
                        cacheBuilder.store = new connection.ChatCache.DefaultStore();
                    }

                    socketBuilder.cache = new connection.ChatCache(cacheBuilder);
                }

                if (socketBuilder.contentResolver == null) {
                    socketBuilder.contentResolver = socketBuilder.context.getContentResolver();
                }

                // Two separate AppUtils instances are created, one for each slot.
                if (socketBuilder.primaryUtils == null) {
                    socketBuilder.primaryUtils = new AppUtils();
                }

                if (socketBuilder.secondaryUtils == null) {
                    socketBuilder.secondaryUtils = new AppUtils();
                }

                if (socketBuilder.decoder == null) {
                    socketBuilder.decoder = new connection.ChatDecoder();
                }

                connectionBuilder.socket = new connection.ChatSocket(socketBuilder);
            }

            // Reads the HTTP client and logger set above, so it must be built after them; the
            // client must be non-null here.
            if (connectionBuilder.config == null) {
                connection.ConnectionConfig.Builder connectionConfigBuilder = new connection.ConnectionConfig.Builder();
                connectionConfigBuilder.logger = connectionBuilder.logger;
                Objects.requireNonNull(connectionConfigBuilder.httpClient = connectionBuilder.httpClient);
                Objects.requireNonNull(connectionConfigBuilder.logger);
                connectionBuilder.config = new connection.ConnectionConfig(connectionConfigBuilder);
            }

            componentsBuilder.connection = new connection.ChatConnection(connectionBuilder);
        }

        // The three indicator blocks only require options to be present and create their
        // indicators without arguments.
        if (componentsBuilder.typingIndicator == null) {
            Objects.requireNonNull(componentsBuilder.options);
            componentsBuilder.typingIndicator = new indicators.TypingIndicator();
        }

        if (componentsBuilder.readReceipts == null) {
            Objects.requireNonNull(componentsBuilder.options);
            componentsBuilder.readReceipts = new indicators.ReadReceipts();
        }

        if (componentsBuilder.presenceMonitor == null) {
            Objects.requireNonNull(componentsBuilder.options);
            componentsBuilder.presenceMonitor = new indicators.PresenceMonitor();
        }

        // The built components are emitted, then an ActivityCallback of kind 1 is attached, which
        // casts each delivered value to chatui.ActivityTarget and calls start with the activity.
        ChatComponents components = new ChatComponents(componentsBuilder);
        subject.emitValue(components);
        subject.addNextListener(new ActivityCallback(activity, 1));
    }

    @Override public final void onChatFallback(String orderId, Activity activity) {
        // With a null cart id, openChat submits the case fields without a cart entry.
        SupportUtils.openChat(orderId, activity, null);
    }

}

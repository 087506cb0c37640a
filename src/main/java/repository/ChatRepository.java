package repository;

import foreground.MainScheduler;
import history.ChatHistory;
import transport.ChatTransport;

/**
 * Keeps a chat's history and sends through its transport, delivering on the main thread.
 */
public final class ChatRepository {
    public final ChatHistory history;
    public final MainScheduler scheduler;
    public final ChatTransport transport;

    public ChatRepository(ChatHistory.Builder historyBuilder, MainScheduler scheduler, ChatTransport transport) {
        this.history = historyBuilder.build();
        this.scheduler = scheduler;
        this.transport = transport;
    }
}

package chatservice;

import chatrequest.ChatRequest;

import app.rx2.Observable;
import app.rx2.Subject;

import java.io.IOException;

/**
 * Sends requests to the support service. There is no support service on this machine, so every
 * request fails.
 */
public final class ChatService {
    public Observable send(ChatRequest request) {
        return Subject.failed(new IOException("The support service cannot be reached"));
    }
}

/*
 * Keeps its builder whole instead of copying the builder's fields, so anything set on that builder
 * later, such as the identifier or decoder, is what this socket sees through its builder field.
 */
package connection;

import android.content.ContentResolver;
import android.content.Context;

import app.util.AppUtils;

import functional.Optional;

/**
 * The chat's message channel to the agent service, for the session's identifier.
 */
public final class ChatSocket {
    public final Builder builder;

    public ChatSocket(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder {
        public Context context;
        public Optional<String> identifier;
        public ChatCache cache;
        public ContentResolver contentResolver;
        public AppUtils primaryUtils;
        public AppUtils secondaryUtils;
        public ChatDecoder decoder;
    }
}

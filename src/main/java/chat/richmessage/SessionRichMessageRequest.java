/*
 * Builds the HTTP POST that sends one footer menu choice, tied to a dialog id, to the RichMessage
 * endpoint on a pod. The constructor wraps the index, value and dialog id in a single
 * FooterMenuAction. buildUrl derives the URL from the pod. buildRequest sets the session headers
 * and the caller's sequence number and posts this object serialized by Gson. toJson gives the same
 * JSON as the body.
 */
package chat.richmessage;

import http.HttpRequest;

import chat.RichMessageRequest;

import client.HttpRequestImpl;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import java.util.Objects;
import java.util.regex.Pattern;

import regex.RegexPatterns;

/**
 * Sends a footer-menu choice to a RendaVan chat session. Only "actions" is serialized; the
 * session key and affinity travel as headers.
 */
public final class SessionRichMessageRequest implements RichMessageRequest {

    /* Instance Variables */
    @SerializedName(value = "actions")
    private FooterMenuAction[] actions;
    /**
     * transient keeps it out of the JSON body. buildRequest copies it into its header instead.
     */
    public final transient String sessionKey;
    public final transient String affinity;

    public SessionRichMessageRequest(final int sessionIndex, final String value,
                                     final String dialogId, final String sessionKey,
                                     final String affinity) {
        // Unlike the button and menu requests, the single action also carries dialogId. Index 1,
        // value "Start" and dialog id "d1" give
        // {"actions":[{"type":"ChatWindowFooterMenu","index":1,"value":"Start","dialogId":"d1"}]}.
        this.actions = new FooterMenuAction[]{new FooterMenuAction(sessionIndex, value, dialogId)};
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public final String buildUrl(final String pod) {
        Pattern pattern = RegexPatterns.PATTERN;
        // A null pod throws NullPointerException here, which also stops buildRequest before any
        // header is added.
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
            "Chasitor/RichMessage");
    }

    @Override
    public final HttpRequest buildRequest(final String pod, final Gson gson, final int httpRequestSequenceCounter) {
        final var sb = new HttpRequestImpl.Builder();
        sb.requestBuilder.url(this.buildUrl(pod));
        sb.requestBuilder.addHeader("Accept", "application/json; charset=utf-8");
        sb.requestBuilder.addHeader("x-rendavan-api-version", "43");
        sb.requestBuilder.addHeader("x-rendavan-session-key", this.sessionKey);
        sb.requestBuilder.addHeader("x-rendavan-affinity", this.affinity);
        // The counter is passed in by the caller and is not advanced here.
        sb.requestBuilder.addHeader("x-rendavan-sequence", Integer.toString(httpRequestSequenceCounter));
        // MEDIA_TYPE_JSON is inherited from RichMessageRequest, and the body matches the output of
        // toJson.
        final var body = RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(this));
        sb.requestBuilder.post(body);
        return new HttpRequestImpl(sb);
    }

    @Override
    public final String toJson(final Gson gson) {
        return gson.toJson(this);
    }

    /**
     * The footer menu action entry. Its type is fixed to ChatWindowFooterMenu, and dialogId is
     * serialized under the key "dialogId" alongside index and value.
     */
    public static final class FooterMenuAction {

        @SerializedName(value = "type")
        private final String menuType;

        @SerializedName(value = "index")
        private int index;

        @SerializedName(value = "value")
        private String value;

        @SerializedName(value = "dialogId")
        private String dialogId;

        public FooterMenuAction(int index, String value, String dialogId) {
            this.menuType = "ChatWindowFooterMenu";
            this.index = index;
            this.value = value;
            this.dialogId = dialogId;
        }
    }
}

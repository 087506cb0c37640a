/*
 * Builds the HTTP POST that sends one chat window button choice to the RichMessage endpoint on a
 * given pod. The constructor wraps the button index and value in a single action. buildUrl turns
 * the pod into the request URL. buildRequest adds the session and sequence headers and posts the
 * Gson form of this object as JSON. toJson yields the same JSON text as the request body.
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
 * Sends a button choice to a RendaVan chat session. Only "actions" is serialized; the session key
 * and affinity travel as headers.
 */
public final class ButtonRichMessageRequest implements RichMessageRequest {

    /* Instance Variables */
    @SerializedName(value = "actions")
    private ButtonAction[] actions;
    /**
     * Because the field is transient, Gson leaves it out of the JSON. buildRequest is the only
     * place it is read.
     */
    public final transient String sessionKey;
    public final transient String affinity;

    public ButtonRichMessageRequest(final int buttonIndex, final String value, final String sessionKey,
                                    final String affinity) {
        // Gives a body shaped like
        // {"actions":[{"type":"ChatWindowButton","index":2,"value":"Yes"}]} for button index 2 and
        // value "Yes".
        this.actions = new ButtonAction[]{new ButtonAction(buttonIndex, value)};
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public final String buildUrl(final String pod) {
        Pattern pattern = RegexPatterns.PATTERN;
        // A null pod throws NullPointerException with this message. Otherwise the pod becomes the
        // host, and the path always ends in chat/rest/Chasitor/RichMessage.
        return String.format("https://%s/chat/rest/%s", Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
            "Chasitor/RichMessage");
    }

    @Override
    public final HttpRequest buildRequest(String pod, Gson gson, int httpRequestSequenceCounter) {
        final var request = new HttpRequestImpl.Builder();
        request.requestBuilder.url(this.buildUrl(pod));
        request.requestBuilder.addHeader("Accept", "application/json; charset=utf-8");
        request.requestBuilder.addHeader("x-rendavan-api-version", "43");
        request.requestBuilder.addHeader("x-rendavan-session-key", this.sessionKey);
        request.requestBuilder.addHeader("x-rendavan-affinity", this.affinity);
        // The sequence number is taken as given and never changed here. For example, a counter of
        // 7 sends the header value "7".
        request.requestBuilder.addHeader("x-rendavan-sequence", Integer.toString(httpRequestSequenceCounter));
        // MEDIA_TYPE_JSON is not declared in this class, so it comes from RichMessageRequest. The
        // body text equals what toJson returns.
        final var body = RequestBody.create(MEDIA_TYPE_JSON, gson.toJson(this));
        request.requestBuilder.post(body);
        return new HttpRequestImpl(request);
    }

    @Override
    public final String toJson(final Gson gson) {
        return gson.toJson(this);
    }

    /**
     * One entry of the actions array. Its type is fixed to ChatWindowButton, and only index and
     * value vary per choice.
     */
    public static final class ButtonAction {

        @SerializedName(value = "type")
        private final String menuType;

        @SerializedName(value = "index")
        private int index;

        @SerializedName(value = "value")
        private String value;

        public ButtonAction(int index, String value) {
            this.menuType = "ChatWindowButton";
            this.index = index;
            this.value = value;
        }
    }
}

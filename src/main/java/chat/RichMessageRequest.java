package chat;

import com.google.gson.Gson;

import http.HttpRequest;

import okhttp3.MediaType;

/**
 * A choice sent to an open chat session: where it goes, the request that carries it, and its JSON.
 */
public interface RichMessageRequest {
    MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    String buildUrl(String pod);

    HttpRequest buildRequest(String pod, Gson gson, int httpRequestSequenceCounter);

    String toJson(Gson gson);
}

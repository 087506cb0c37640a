package http;

import okhttp3.Request;

/**
 * A built request to the support service.
 */
public interface HttpRequest {
    Request toRequest();
}

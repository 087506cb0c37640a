package http;

import java.io.IOException;

/**
 * An answer of the support service that is not a success: its status code and body.
 */
public final class HttpException extends IOException {
    public final int statusCode;
    public final String body;

    public HttpException(int statusCode, String body) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.body = body;
    }
}

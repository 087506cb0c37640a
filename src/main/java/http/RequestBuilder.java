package http;

/**
 * Builds a request to the support service, header by header.
 */
public interface RequestBuilder {
    RequestBuilder addHeader(String name, String value);
}

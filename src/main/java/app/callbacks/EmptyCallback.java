package app.callbacks;

import network.ApiCallback;

/**
 * The callback of a request whose outcome no one waits for: the response and any failure are
 * ignored.
 */
public final class EmptyCallback<T> implements ApiCallback<T> {
}

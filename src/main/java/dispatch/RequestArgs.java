package dispatch;

import app.support.SupportUtils;

/**
 * Two values handed on together to a later step.
 */
public final class RequestArgs implements SupportUtils.Marker {
    public final Object first;
    public final Object second;

    public RequestArgs(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

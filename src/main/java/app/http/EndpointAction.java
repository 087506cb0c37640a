package app.http;

/**
 * The request of a socket service: kind 25 opens the url held as target.
 */
public final class EndpointAction {
    public final Object target;
    public final int kind;

    public EndpointAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The url the socket opens. */
    public String url() {
        return (String) target;
    }
}

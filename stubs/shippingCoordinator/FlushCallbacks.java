// Stand-in for the chat SDK's logging flush callbacks (Salesforce's SDK is not served).
package shippingCoordinator;

public final class FlushCallbacks {
    public static final class Builder {
    }
}

// Stand-in for the chat SDK's logging event sender (Salesforce's SDK is not served): it sends nothing and ends when told.
package shippingCoordinator;

public final class EventSender {
    public boolean finished;

    public void finish() {
        finished = true;
    }

    public static final class Builder {
        public EventSender build() {
            return new EventSender();
        }
    }
}

// Stand-in for EventBus's SubscriberExceptionEvent under the name the app subscribes to: the exception a subscriber threw.
package j00;

public final class l_2 {
    public final Throwable a;

    public l_2(Throwable throwable) {
        this.a = throwable;
    }
}

// Stand-in for Crashlytics' origin event logger (the crash service is not served): logs an event through the analytics connector.
package ja;

public final class a_2 {
    public final aa.a_2 a;

    public a_2(aa.a_2 connector) {
        this.a = connector;
    }
}

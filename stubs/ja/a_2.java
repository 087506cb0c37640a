// Stand-in for Crashlytics' origin event logger (Crashlytics is served, as firebase-crashlytics 19.3.0, but this is one of its internals under R8's name, which the app builds and wires itself, and the library runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have): logs an event through the analytics connector.
package ja;

public final class a_2 {
    public final aa.a_2 a;

    public a_2(aa.a_2 connector) {
        this.a = connector;
    }
}

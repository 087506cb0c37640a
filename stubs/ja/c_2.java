// Stand-in for Crashlytics' blocking event logger (Crashlytics is served, as firebase-crashlytics 19.3.0, but this is one of its internals under R8's name, which the app builds and wires itself, and the library runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have): hands events to the origin logger.
package ja;

public final class c_2 {
    public final a_2 a;

    public c_2(a_2 logger) {
        this.a = logger;
    }
}

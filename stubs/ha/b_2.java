// Stand-in for Crashlytics' analytics listener (Crashlytics is served, as firebase-crashlytics 19.3.0, but this is one of its internals under R8's name, which the app builds and wires itself, and the library runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have): where it sends the events it hears.
package ha;

public final class b_2 {
    public ja.c_2 a;
    public ja.d_2 b;
}

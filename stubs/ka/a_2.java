// Stand-in for Crashlytics' BreadcrumbHandler (Crashlytics is served, as firebase-crashlytics 19.3.0, but this is one of its internals under R8's name, which the app builds and wires itself, and the library runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have): gets each breadcrumb.
package ka;

public interface a_2 {
    void a(String breadcrumb);
}

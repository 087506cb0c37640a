// Stand-in for Crashlytics' analytics proxy (Crashlytics is served, as firebase-crashlytics 19.3.0, but this is one of its internals under R8's name, which the app builds and wires itself, and the library runs only in a FirebaseApp made from the project's Firebase settings (app id, API key), which the project doesn't have): the event logger and breadcrumb source once analytics is there, and the handlers waiting for it.
package ha;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public ja.c_2 a;
    public ja.d_2 b;
    public final List<ka.a_2> c = new ArrayList<>();
}

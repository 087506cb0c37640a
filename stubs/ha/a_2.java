// Stand-in for Crashlytics' analytics proxy (the crash service is not served): the event logger and breadcrumb source once analytics is there, and the handlers waiting for it.
package ha;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public ja.c_2 a;
    public ja.d_2 b;
    public final List<ka.a_2> c = new ArrayList<>();
}
